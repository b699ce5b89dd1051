/*
 * Runs a prepared HttpExecutor by calling doGet or doPost, based on the method in its HttpRequest,
 * so the blocking call happens on the executing thread.
 */
package app.adconfig.http;

public class RequestRunner implements Runnable {

    public final HttpExecutor request;

    public RequestRunner(HttpExecutor request) {
        this.request = request;
    }

    @Override
    public void run() {
        HttpExecutor.Request.HttpMethod method = ((HttpRequest)request.callback).method;
        if (method == HttpExecutor.Request.HttpMethod.GET) {
            request.doGet();
        } else if (method == HttpExecutor.Request.HttpMethod.POST) {
            request.doPost();
        }
    }
}
