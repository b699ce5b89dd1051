/*
 * Creates help-desk tickets by posting a multipart form to the v2 tickets API under the configured
 * subdomain, authenticated with the API key. sendTicket turns line breaks in the description into
 * <br/> tags, adds fixed and optional fields and any attachment files, then runs the request
 * synchronously on a freshly built OkHttpClient through FirebasePerfOkHttpClient. It returns true
 * only for a successful response; a null description, a missing attachment file or an IOException
 * each return false after logging. Because the call blocks, Android callers must keep it off the
 * main thread.
 */
package app.base;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FreshdeskTicketClient {
    public static final TagLogger LOG;
    public String domain;
    public String apiKey;
    public String productId;

    static {
        LOG = TagLogger.getLogger("FreshdeskApi");
    }

    public FreshdeskTicketClient(@NonNull String domain, @NonNull String apiKey, @NonNull String productId) {
        this.domain = domain;
        this.apiKey = apiKey;
        this.productId = productId;
    }

    public boolean sendTicket(String subject, String description, String email, String phone, String name, List<File> attachmentFiles) {
        if (description != null) {
            // The alternation tries \r\n first, so "a\r\nb\nc" becomes "a<br/>b<br/>c" with one
            // break per line end; a lone \r is left as it is.
            description = description.replaceAll("(\\r\\n|\\n)", "<br/>");
        } else {
            LOG.error("Description is null!");
            return false;
        }

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // Priority 1 and status 2 are sent as numeric codes. Subject and name are added whatever
        // their value, unlike email and phone, which are skipped when empty.
        multipartBuilder.setType(MultipartBody.FORM).addFormDataPart("product_id", productId).addFormDataPart("subject", subject).addFormDataPart("description", description).addFormDataPart("priority", String.valueOf(1)).addFormDataPart("status", String.valueOf(2)).addFormDataPart("name", name);

        if (!TextUtils.isEmpty(email)) {
            multipartBuilder.addFormDataPart("email", email);
        }

        if (!TextUtils.isEmpty(phone)) {
            multipartBuilder.addFormDataPart("phone", phone);
        }
        if (attachmentFiles != null) {
            for (File attachmentFile : attachmentFiles) {
                if (attachmentFile != null) {
                    // Null entries are skipped, but one nonexistent file aborts the whole send
                    // before any request is made.
                    if (attachmentFile.exists()) {
                        String filename = attachmentFile.getName();
                        // The MIME type comes from the lower-cased extension of the file's URI,
                        // and an unrecognised extension falls back to application/octet-stream.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(attachmentFile.toURI().toString());
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                        if (mimeType == null) {
                            mimeType = "application/octet-stream";
                        }
                        multipartBuilder.addFormDataPart("attachments[]", filename, RequestBody.create(MediaType.parse(mimeType), attachmentFile));
                    } else {
                        LOG.error("Attachment file does not exit!");
                        return false;
                    }
                }
            }
        }
        RequestBody requestBody = multipartBuilder.build();
        // Basic authentication uses the API key as the user name and the fixed password X.
        String auth = Credentials.basic(apiKey, "X");
        Request.Builder builder = new Request.Builder();
        builder.url(String.format("https://%s.freshdesk.com/api/v2/tickets", domain)).header("Content-Type", "multipart/form-data").header("Authorization", auth).post(requestBody);
        Request rest = builder.build();
        try {
            OkHttpClient.Builder cb = new OkHttpClient.Builder();
            // A new client is built on each call, with no cache, redirect following and connection
            // retry; OkHttpTlsHelper.enableTls12 adjusts the builder before build.
            cb.followRedirects(true).followSslRedirects(true).retryOnConnectionFailure(true).cache(null);
            OkHttpTlsHelper.enableTls12(cb);
            OkHttpClient httpClient = cb.build();
            Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(rest));
            // isSuccessful covers codes 200 to 299. body.string() reads the whole body and can
            // throw IOException, which the catch below turns into false.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                LOG.info("Response success, code: " + response.code() + (body != null ? ", body, " + body.string() : ""));
                return true;
            } else {
                ResponseBody body = response.body();
                LOG.error("Request failed, responseCode: " + response.code() + (body != null ? ", body: " + body.string() : ""));
                return false;
            }
        } catch (IOException e) {
            LOG.errorWithStack(e);
            return false;
        }
    }
}
