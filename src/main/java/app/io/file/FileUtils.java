/*
 * Static file helpers that copy, move, rename and delete files and directory trees, check copied
 * content, and derive file names from URLs and existing names. Renames and deletes in this class
 * go through renameFile, deleteFile or deleteRecursively, which call the registered FileListener
 * callbacks before and after the operation; copyFile also fires copy callbacks around its own
 * work. copyFile writes through NIO channels and re-reads the result with isContentEqual, and when
 * overwriting it writes to a temporary file that it then swaps into place. moveFile tries a rename
 * first and falls back to copyFile or copyDirectory, then deletes the source. isContentEqual
 * builds on compareFiles and isContentEqualInRange to judge equality by length, identity and
 * sampled bytes.
 */
package app.io.file;

import app.base.CrashHandler;
import app.base.TagLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static. Copy, move and compare report failure by throwing IOException, while
 * rename, delete and parent creation report it by returning false.
 */
public class FileUtils
{
    /**
     * Class-wide logger. copyFile and moveFile log at event level on entry; the other messages use
     * info or error.
     */
    public static final TagLogger LOG = TagLogger
            .getClassLogger(FileUtils.class);

    /**
     * Characters rejected in file names: the control codes 0 through 31, plus double quote, angle
     * brackets, pipe, colon, asterisk, question mark and both slashes, all stored as int code
     * points.
     */
    public static final int[] INVALID_FILENAME_CHARS = { '"', '<', '>', '|',
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, ':', '*', '?',
            '\\', '/' };

    static
    {
        // Sorts the table into ascending order once at class load, which Arrays.binarySearch needs
        // to give correct results.
        Arrays.sort(INVALID_FILENAME_CHARS);
    }

    /**
     * Callback hooks around copy, rename and delete. The "before" methods run ahead of the
     * operation every time; the "after" methods run only when the operation succeeded.
     */
    public static interface FileListener
    {
        void onBeforeDelete(File file);

        void onAfterDelete(File file);

        void onBeforeCopy(File src, File dest);

        void onAfterCopy(File src, File dest);

        void onBeforeRename(File src, File dest);

        void onAfterRename(File src, File dest);
    }

    /**
     * Listeners are invoked in list order on the calling thread. The list is iterated with
     * for-each, so adding or removing a listener from inside a callback throws
     * ConcurrentModificationException.
     */
    public static List<FileListener> LISTENERS = new ArrayList<FileUtils.FileListener>();

    static
    {
        // Picture, video and audio extension sets; they are built but not kept
        new HashSet<String>(Arrays.asList(new String[]{"jpg", "jpeg", "png", "bmp", "gif", "raw"}));
        new HashSet<String>(Arrays.asList(new String[]{"rm", "rmvb", "wmv", "mkv", "flv", "avi", "3g2", "3gp",
                "3gpp", "asx", "m4v", "mov", "mp4", "srt", "swf", "vob", "asf", "mpg", "m3u8"}));
        new HashSet<String>(Arrays.asList(new String[]{"ogg", "mp3", "wav", "wma", "gsm", "au", "amr"}));
    }


    /**
     * Copies one regular file and either returns true or throws; it never returns false. The new
     * content is checked with isContentEqual before it replaces an existing destination.
     * preserveFileDate copies the source modification time onto dest, and isOverwrite decides
     * whether an existing dest is an error.
     */
    public static boolean copyFile(File src, File dest, boolean preserveFileDate, boolean isOverwrite)
            throws IOException
    {
        if (src == null)
        {
            throw new NullPointerException("Source file must not be null");
        }

        if (dest == null)
        {
            throw new NullPointerException("Destination file must not be null");
        }

        LOG.event("==> Copy : " + src.toString() + " -> " + dest.toString());

        if (!src.exists())
        {
            throw new FileNotFoundException(src.getAbsolutePath()
                    + " doesn't exist");
        }

        if (src.isDirectory())
        {
            throw new IOException("Source '" + src + "' exists but is a directory");
        }

        // Comparing canonical paths catches the same file reached through different spellings,
        // such as "./a" and "a".
        if (src.getCanonicalPath().equals(dest.getCanonicalPath()))
        {
            throw new IOException("Source '" + src + "' and destination '"
                    + dest + "' are the same");
        }

        if (dest.getParentFile() != null && !dest.getParentFile().exists()
                && !dest.getParentFile().mkdirs())
        {
            throw new IOException("Destination '" + dest
                    + "' directory cannot be created");
        }

        // Space check: the usable space of dest's parent must be at least the source length. For
        // example, a 10 MB source with 4 MB usable fails here, before anything is written.
        long availableSize;
        String path = dest.getParent();
        if (!new File(path).exists())
        {
            availableSize = 0L;
        }
        else
        {
            java.io.File file = new java.io.File(path);
            availableSize = file.getUsableSpace();
            long totalSize = file.getTotalSpace();
        }

        if (availableSize < src.length())
        {
            throw new IOException("No enough space for " + dest.getParent()
                    + ", its available size is: "
                    + FileSizeFormatter.format(availableSize));
        }

        // Rejects an existing dest that is a directory, that may not be overwritten or that is
        // read-only, so these cases fail before any data is moved.
        if (dest.exists())
        {
            if (dest.isDirectory())
            {
                throw new IOException("Destination '" + dest + "' exists and is a directory.");
            }
            if (!isOverwrite)
            {
                throw new IOException("Destination '" + dest + "' exists.");
            }
            if (!dest.canWrite())
            {
                throw new IOException("Destination '" + dest + "' exists but is read-only");
            }
        }

        // ensureParentDirectory returns true when the parent already exists as a directory, so
        // this only fails if the parent is still missing or cannot be made.
        if (!ensureParentDirectory(dest))
        {
            throw new IOException("Failed to ensure the parent directory of the file:" + dest);
        }

        for (FileListener listener : LISTENERS)
        {
            listener.onBeforeCopy(src, dest);
        }

        LOG.info("Copy, " + src.getAbsolutePath() + " -> " + dest.getAbsolutePath());

        // When dest exists, the data goes to a sibling named "<name>_<random UUID>" instead, for
        // example "a.txt_<uuid>". The old content stays untouched until the new copy has been
        // checked.
        File tempDestFile = null;
        if(dest.exists())
        {
            if (!isOverwrite)
            {
                throw new IOException("Destination '" + dest + "' exists.");
            }
            File destFile = dest;
            
            tempDestFile = new File(destFile.getParentFile(), destFile.getName()
                    + "_" + UUID.randomUUID().toString());
            LOG.info("destFile exist, create temp file::" + tempDestFile.getName());
        }

        // realFile is where the bytes actually land. The failure paths below delete it so that no
        // partial copy is left behind.
        File realFile = tempDestFile != null ? tempDestFile : dest;
        // This 256 KB buffer is used only for positions past Integer.MAX_VALUE; lower positions go
        // through transferFrom.
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        FileInputStream fileInput = null;
        FileOutputStream fileOutput = null;
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        // Set when a transfer step moved no bytes. The loop then stops early, and the short result
        // is caught by the content check after the streams are closed.
        boolean hasByteCountZeroIssue = false;
        try
        {
            fileInput = new FileInputStream(src);
            fileOutput = new FileOutputStream(realFile);
            inputChannel = fileInput.getChannel();
            outputChannel = fileOutput.getChannel();

            // The size is read once. postion advances by the byte count actually reported, not by
            // count, so a partial transfer resumes at the right offset. Example: a size of 10000
            // gives steps of 4096, 4096 and 1808 bytes.
            long size = inputChannel.size();
            long postion = 0L;
            boolean synced = false;
            while (postion < size)
            {
                // Copy in chunks of at most 4096 bytes; a chunk reporting 0 bytes is logged once
                long count = (size - postion) > 4096 ? 4096 : size - postion;
                long transferDerials = 0L;

                // transferFrom is used while the position fits an int. A 3 GB file switches to the
                // buffered path once postion passes 2147483647.
                if (postion <= Integer.MAX_VALUE)
                {
                    try
                    {
                        transferDerials = outputChannel.transferFrom(inputChannel, postion, count);
                    }
                    catch (ClosedByInterruptException e)
                    {
                        // An interrupt of the copying thread closes the channels. The partial file
                        // is deleted and the loop is left, and because realFile is gone, the call
                        // ends in an exception rather than returning true.
                        LOG.info("Cancel copy by interrupt");
                        if (realFile.exists())
                        {
                            deleteFile(realFile);
                        }
                        break;
                    }
                    catch (IllegalArgumentException e)
                    {
                        // Removes the partial file, then wraps the exception in IOException so
                        // callers see a single checked exception type.
                        if (realFile.exists())
                        {
                            deleteFile(realFile);
                        }
                        throw new IOException(e);
                    }
                }
                else
                {
                    // Positions beyond the int range are copied through the buffer
                    if (!synced)
                    {
                        // Data already written by transferFrom is forced to storage once, tracked
                        // by synced, before the copy switches to positional read and write.
                        try
                        {
                            outputChannel.force(true);
                            synced = true;
                        }
                        catch (ClosedByInterruptException e)
                        {
                            LOG.info("Cancel copy by interrupt");
                            if(realFile.exists())
                            {
                                deleteFile(realFile);
                            }
                            break;
                        }
                        catch (IllegalArgumentException e)
                        {
                            if (realFile.exists())
                            {
                                deleteFile(realFile);
                            }
                            throw new IOException(e);
                        }
                    }

                    try
                    {
                        // One round reads from the source at postion into the free space of the
                        // buffer, flips it, writes at the same offset in the destination, forces
                        // it to storage, then compacts so any unwritten bytes stay in the buffer.
                        inputChannel.read(buffer, postion);
                        ((Buffer) buffer).flip();
                        transferDerials = outputChannel.write(buffer, postion);
                        outputChannel.force(true);
                        buffer.compact();
                    }
                    catch (ClosedByInterruptException e)
                    {
                        LOG.info("Cancel copy by interrupt");
                        if (realFile.exists())
                        {
                            deleteFile(realFile);
                        }
                        break;
                    }
                    catch (IllegalArgumentException e)
                    {
                        if (realFile.exists())
                        {
                            deleteFile(realFile);
                        }
                        throw new IOException(e);
                    }
                }

                // A count of zero or less ends the copy instead of looping forever on a source
                // that yields nothing at this offset. The flag keeps the error from being logged
                // more than once inside the loop.
                if (transferDerials <= 0)
                {
                    if (!hasByteCountZeroIssue)
                    {
                        LOG.error("hasByteCountZeroIssue");
                    }
                    hasByteCountZeroIssue = true;
                    break;
                }

                postion += transferDerials;
            }

            // Flushing and syncing the descriptor makes the bytes durable before the content check
            // re-reads them through a fresh stream. Calling close on an already closed channel or
            // stream has no effect, so repeating it in finally changes nothing.
            fileOutput.flush();
            fileOutput.getFD().sync();
            if (outputChannel != null)
            {
                try
                {
                    outputChannel.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
            if (fileOutput != null)
            {
                try
                {
                    fileOutput.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
            if (inputChannel != null)
            {
                try
                {
                    inputChannel.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
            if (fileInput != null)
            {
                try
                {
                    fileInput.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
        }
        catch (Exception e)
        {
            // Any failure during the copy deletes realFile, whether temp or dest, before
            // rethrowing the original exception unchanged.
            if (realFile.exists())
            {
                deleteFile(realFile);
            }
            throw e;
        }
        finally
        {
            if (outputChannel != null)
            {
                try
                {
                    outputChannel.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
            if (fileOutput != null)
            {
                try
                {
                    fileOutput.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
            if (inputChannel != null)
            {
                try
                {
                    inputChannel.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
            if (fileInput != null)
            {
                try
                {
                    fileInput.close();
                }
                catch (IOException e)
                {
                    // NO OP
                }
            }
        }

        if (hasByteCountZeroIssue)
        {
            LOG.error("hasByteCountZeroIssue");
        }

        // The check runs only after every handle is closed. For files of 50 bytes or more it
        // compares length and three sampled windows, as isContentEqual describes. On a mismatch
        // the written target is removed.
        if (!isContentEqual(src, realFile))
        {
            deleteFile(realFile);
            throw new IOException("targetFile is not content equal with srcFile");
        }

        File backupFile = null;
        // Swap step: the existing dest is moved aside to "<path>-<uuid>" before the checked temp
        // file is renamed onto the dest name.
        if (tempDestFile != null)
        {
            File destFile = dest;

            if (destFile.exists())
            {
                backupFile = new File(destFile.getPath() + "-"
                        + UUID.randomUUID().toString());
                renameFile(destFile, backupFile);
            }

        }

        if (tempDestFile != null)
        {
            boolean is_rename = renameFile(tempDestFile, dest);
            // If that rename fails, the temp copy is removed and the backup, when one was made, is
            // renamed back to dest before throwing, so dest keeps its old content.
            if (!is_rename)
            {
                if (tempDestFile.exists())
                {
                    deleteFile(tempDestFile);
                }

                if (backupFile != null && backupFile.exists())
                {
                    renameFile(backupFile, dest);
                }

                throw new IOException("Rename tempDestFile to destFile failed");
            }

            // The backup is deleted only once the new file is in place under the dest name.
            if (backupFile != null && backupFile.exists())
            {
                deleteFile(backupFile);
            }
        }

        // Preserve the last modified time if copy successful
        if (preserveFileDate)
        {
            // lastModified returns 0 when the time cannot be read, so 0 is skipped. A failure to
            // set the time is logged rather than thrown.
            long modifyTime = src.lastModified();
            if (modifyTime > 0)
            {
                if (!dest.setLastModified(modifyTime))
                {
                    LOG.error("Fail to set last modified time");
                }
            }
        }

        // Reached only when every step above succeeded.
        for (FileListener listener : LISTENERS)
        {
            listener.onAfterCopy(src, dest);
        }

        return true;
    }

    /**
     * Deletes a file or a whole tree depth-first, children before their directory, and returns
     * true once f is gone; a missing f also counts as success. It stops at the first failure and
     * returns false, and whatever was already deleted stays deleted.
     */
    public static boolean deleteRecursively(File f)
    {
        LOG.info("==> deleteRecursively: " + f);

        if (!f.exists())
        {
            return true;
        }

        if (f.isDirectory())
        {
            // listFiles returns null on an I/O error. In that case the children are skipped, and
            // the final delete of the still non-empty directory returns false.
            File[] files = f.listFiles();
            if (files != null && files.length > 0)
            {
                for (File file : files)
                {
                    if (file.isFile())
                    {
                        // Files are deleted here directly with listener notification.
                        // Subdirectories recurse, and a failure in them is passed straight up.
                        notifyBeforeDelete(file);
                        if (!file.delete())
                        {
                            LOG.error("Fail to delete file, path: "
                                    + file.getAbsolutePath());
                            return false;
                        }
                        notifyAfterDelete(file);
                    }
                    else
                    {
                        if (!deleteRecursively(file))
                        {
                            return false;
                        }
                    }
                }
            }
        }

        notifyBeforeDelete(f);
        boolean ret = f.delete();
        if (ret)
        {
            notifyAfterDelete(f);
        }
        else
        {
            LOG.error("Fail to delete file, path: " + f.getAbsolutePath());
        }

        return ret;
    }

    /**
     * Wraps File.renameTo, which can fail, for example across file systems, and then returns false
     * without throwing. onBeforeRename always fires; onAfterRename fires only on success.
     */
    public static boolean renameFile(File old, File newName)
    {
        for (FileListener listener : LISTENERS)
        {
            listener.onBeforeRename(old, newName);
        }

        boolean ret = old.renameTo(newName);

        if (ret)
        {
            for (FileListener listener : LISTENERS)
            {
                listener.onAfterRename(old, newName);
            }
        }

        return ret;
    }

    /**
     * Returns file itself if it does not exist, otherwise the first "<prefix>_<n><ext>" sibling
     * that does not exist. Example: if "a.txt" is taken it tries "a_1.txt", then "a_2.txt".
     */
    public static File findAvailableFile(File file)
    {
        if (!file.exists())
        {
            return file;
        }

        // The name is taken once from the original file, so each round rebuilds from the same
        // prefix with a larger idx rather than extending the previous candidate.
        String fileName = file.getName();
        int idx = 0;

        // The greedy group keeps everything before the last "_<digits>". So "a_3.txt" yields
        // "a_1.txt" first, and "a_1_2" reduces to "a_1".
        Pattern pattern = Pattern.compile("^(.*)_\\d+$");

        do
        {
            idx++;

            String extension;
            String prefix;
            int dotIdx = fileName.lastIndexOf(".");
            // Requiring dotIdx > 0 means a name whose only dot comes first, such as ".profile",
            // has no extension and becomes ".profile_1".
            if (dotIdx > 0)
            {
                extension = fileName.substring(dotIdx);
                prefix = fileName.substring(0, dotIdx);
            }
            else
            {
                extension = "";
                prefix = fileName;
            }

            Matcher matcher = pattern.matcher(prefix);

            if (matcher.matches())
            {
                prefix = matcher.group(1);
            }

            file = new File(file.getParent(), prefix + "_" + idx + extension);
        } while (file.exists());

        return file;
    }

    public static void notifyAfterDelete(File file)
    {
        for (FileListener listener : LISTENERS)
        {
            listener.onAfterDelete(file);
        }
    }

    public static void notifyBeforeDelete(File file)
    {
        for (FileListener listener : LISTENERS)
        {
            listener.onBeforeDelete(file);
        }
    }

    /**
     * Returns true when the parent directory exists or was created. It returns false for null, for
     * a path with no parent component such as a bare "a.txt", or when creation fails.
     */
    public static boolean ensureParentDirectory(File outputFile)
    {
        if (outputFile == null)
        {
            return false;
        }

        File parentFile = outputFile.getParentFile();
        if (parentFile == null)
        {
            return false;
        }

        if (parentFile.exists() && parentFile.isDirectory())
        {
            return true;
        }

        // isDirectory is checked again because mkdirs returns false when the directory already
        // exists, for instance when it was created between the two checks. If the parent is a
        // regular file, both tests fail.
        if (parentFile.isDirectory() || parentFile.mkdirs())
        {
            return true;
        }

        return false;
    }

    /**
     * Copies a file or a directory tree into dest, using copyFile with the same flags for every
     * file; a missing src is ignored. Directories are never made on their own, only as file
     * parents inside copyFile, so an empty source directory leaves nothing at dest. The first
     * copyFile exception ends the walk, and earlier copies stay in place.
     */
    public static void copyDirectory(File src, File dest,
            boolean preserveFileDate, boolean isOverwrite) throws IOException
    {
        if (!src.exists())
        {
            return;
        }

        if (src.isFile())
        {
            copyFile(src, dest, preserveFileDate, isOverwrite);
            return;
        }

        File[] files = src.listFiles();
        if (files != null && files.length > 0)
        {
            for (File f : files)
            {
                final File f2 = new File(dest + "/" + f.getName());
                if (f.isFile())
                {
                    copyFile(f, f2, preserveFileDate, isOverwrite);
                }
                else
                {
                    copyDirectory(f, f2, preserveFileDate, isOverwrite);
                }
            }
        }
    }

    /**
     * Returns 0 if the lengths of the two files differ, 1 if both are the same file, and -1 if
     * their content still has to be compared.
     */
    public static int compareFiles(File file1, File file2) throws IOException
    {
        if (file1 == null)
        {
            throw new NullPointerException("File1 must not be null");
        }

        if (file2 == null)
        {
            throw new NullPointerException("File2 must not be null");
        }

        if (!file1.exists())
        {
            throw new FileNotFoundException(file1 + " is not found");
        }

        if (!file2.exists())
        {
            throw new FileNotFoundException(file2 + " is not found");
        }

        if (file1.isDirectory() || file2.isDirectory())
        {
            throw new IOException("Can't compare directories, only files");
        }

        // Length is compared first because it needs no reads. Two names for the same file always
        // pass this test and are then caught by the canonical comparison.
        if (file1.length() != file2.length())
        {
            LOG.info("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return 0;
        }

        if (file1.getCanonicalFile().equals(file2.getCanonicalFile()))
        {
            return 1;
        }

        return -1;
    }

    /**
     * Deletes a single file or empty directory. onBeforeDelete always fires; onAfterDelete fires
     * only when delete returned true.
     */
    public static boolean deleteFile(File file1)
    {
        notifyBeforeDelete(file1);
        boolean ret = file1.delete();
        if (ret)
        {
            notifyAfterDelete(file1);
        }

        return ret;
    }

    /**
     * Moves a file or directory to destPath, which must not exist. A plain rename is tried first.
     * If it fails and force is set, the source is copied with dates preserved and then deleted;
     * without force, a failed rename ends in IOException.
     */
    public static void moveFile(File srcPath, File destPath, boolean force)
            throws IOException
    {
        if (srcPath == null)
        {
            throw new NullPointerException("Source file must not be null");
        }

        if (destPath == null)
        {
            throw new NullPointerException("Destination file must not be null");
        }

        LOG.event("Move file,  " + srcPath.getAbsolutePath() + " -> " + destPath.getAbsolutePath());

        if (!srcPath.exists())
        {
            throw new FileNotFoundException(srcPath.getAbsolutePath()
                    + " doesn't exist");
        }

        if (destPath.exists())
        {
            throw new IOException("Dest file already exists, path: "
                    + destPath.getAbsolutePath());
        }

        if (srcPath.getCanonicalPath().equals(destPath.getCanonicalPath()))
        {
            throw new IOException("Src and dest are the same, src: "
                    + srcPath.getAbsolutePath() + ", dest: "
                    + destPath.getAbsolutePath());
        }

        File destFolder = destPath.getParentFile();
        if (destFolder != null && !destFolder.exists() && !destFolder.mkdirs())
        {
            throw new IOException("Fail to create directory, path: "
                    + destFolder.getAbsolutePath());
        }

        if (!ensureParentDirectory(destPath))
        {
            throw new IOException("Failed to ensure the parent directory of the file:" + destPath);
        }

        // needDelete marks the copy fallback. The result of deleteRecursively is not checked, so a
        // source that survives it is handled further down.
        boolean needDelete = false;
        boolean ret = renameFile(srcPath, destPath);
        if (ret == false)
        {
            LOG.info("Rename in normal way failed.");
            if (force)
            {
                LOG.info("Copy file");

                if (srcPath.isFile())
                {
                    // isOverwrite is false here because destPath was already checked to be absent.
                    copyFile(srcPath, destPath, true, false);
                }
                else
                {
                    copyDirectory(srcPath, destPath, true, false);
                }

                if (destPath.exists())
                {
                    deleteRecursively(srcPath);
                    needDelete = true;
                }
            }
        }

        // This check covers both a failed rename without force and a fallback copy that produced
        // nothing.
        if (!destPath.exists())
        {
            throw new IOException("Rename "
                    + srcPath.getAbsolutePath() + " to "
                    + destPath.getAbsolutePath() + " failed.");
        }

        if (needDelete)
        {
            // If the source survived the recursive delete but matches dest, one more deleteFile is
            // tried.
            if(srcPath.exists() && isContentEqual(srcPath, destPath))
            {
                LOG.info("Delete source file:" + srcPath);
                deleteFile(srcPath);
            }

        }
    }

    /**
     * Derives a file name from the last path segment of a URL. The query is dropped, the segment
     * is URL-decoded as UTF-8, anything from a "!" that follows a dot is cut off, and characters
     * invalid in names become "_". Example: ".../dl/app.jar%21entry?t=1" decodes to
     * "app.jar!entry", with the dot at 3 and "!" at 7, giving "app.jar".
     */
    public static String fileNameFromUrl(String url)
    {
        int querySplitterPos = url.indexOf("?");

        // A "?" at index 0 is not treated as a query separator and stays in the string.
        if (querySplitterPos > 0)
        {
            url = url.substring(0, querySplitterPos);
        }

        int pos = url.lastIndexOf("/");

        if (pos < 0 || pos >= url.length() - 1)
        {
            return String.valueOf(System.currentTimeMillis());
        }

        String fileName = url.substring(pos + 1);
        String decodeFileName;
        try
        {
            decodeFileName = URLDecoder.decode(fileName, "UTF-8");
            
            int firstDotPos = decodeFileName.indexOf(".");
            // indexOf finds the first "!". The cut happens only when a dot appears before it, so
            // "a!b.txt" stays whole.
            int lastBangPos = decodeFileName.indexOf("!");

            if (firstDotPos > 0 && lastBangPos > 0 && firstDotPos < lastBangPos)
            {
                decodeFileName = decodeFileName.substring(0, lastBangPos);
            }
            
            // The character class covers backslash, slash, colon, asterisk, question mark, double
            // quote, angle brackets and pipe. The "|" separators inside the brackets just match
            // pipe again.
            return decodeFileName.replaceAll( "[\\\\|/|:|*|?|\"|<|>|\\|]", "_" );
        }
        catch (UnsupportedEncodingException | IllegalArgumentException e)
        {
            // URLDecoder throws IllegalArgumentException on a malformed escape such as a lone "%",
            // and then a timestamp name is used.
            return String.valueOf(System.currentTimeMillis());
        }         
    }

    /**
     * Compares length bytes starting at beginIndex in both files. It returns false if either file
     * is too short for the range. For file2 it also passes an IllegalArgumentException to the
     * CrashHandler callback when one is set, without throwing it.
     */
    public static boolean isContentEqualInRange(File file1, File file2, long beginIndex, int length)
            throws IOException
    {
        // Example: beginIndex 990 with length 10 needs each file to be at least 1000 bytes long.
        if (beginIndex + length > file1.length())
        {
            LOG.error("offset + length is large than the length of file1:"
                    + file1.getAbsolutePath() + ", offset: " + beginIndex
                    + ", length: " + length + ", file1 length: " + file1.length());
            return false;

        }

        if (beginIndex + length > file2.length())
        {
            String content = "offset + length is large than the length of file2:"
                    + file2.getAbsolutePath() + ", offset: " + beginIndex
                    + ", length: " + length + ", file2 length: " + file2.length();
            LOG.error(content);
            CrashHandler crashHandler = CrashHandler.getInstance();
            IllegalArgumentException exception = new IllegalArgumentException(content);
            CrashHandler.ThrowableCallback reporter = crashHandler.callback;
            if (reporter != null)
            {
                reporter.handle(exception);
            }
            return false;

        }

        RandomAccessFile randomAccessFile1 = null;
        RandomAccessFile randomAccessFile2 = null;

        boolean isEqual = true;
        try
        {
            randomAccessFile1 = new RandomAccessFile(file1, "r");
            randomAccessFile2 = new RandomAccessFile(file2, "r");

            byte[] b1 = new byte[length];
            byte[] b2 = new byte[length];

            // Seeking is skipped at 0 because a new RandomAccessFile already starts there.
            if (beginIndex > 0)
            {
                randomAccessFile1.seek(beginIndex);
                randomAccessFile2.seek(beginIndex);
            }

            randomAccessFile1.read(b1);
            randomAccessFile2.read(b2);

            if (b1 != b2)
            {

                if (b1.length == b2.length)
                {
                    // Compares byte by byte and stops at the first difference.
                    for (int i = 0; i < b1.length; i++)
                    {
                        if (b1[i] != b2[i])
                        {
                            isEqual = false;
                            break;
                        }
                    }
                }
                else
                {
                    isEqual = false;
                }
            }
        }
        finally
        {
            // Both files are closed even when reading throws; the exception still propagates to
            // the caller.
            if (randomAccessFile1 != null)
            {
                randomAccessFile1.close();
            }

            if (randomAccessFile2 != null)
            {
                randomAccessFile2.close();
            }
        }

        return isEqual;
    }

    /**
     * Decides whether two files hold the same content. compareFiles settles different lengths as
     * false and the same canonical file as true. Files under 50 bytes are compared in full. Larger
     * ones are judged by three 10-byte windows at the start, end and middle, so differences
     * outside those windows are not seen.
     */
    public static boolean isContentEqual(File file1, File file2) throws IOException
    {
        LOG.info("contentEqualsRoughly, file 1: " + file1 + ", file2:" + file2);

        int result = compareFiles(file1, file2);
        // A result of 0 means false and 1 means true; -1 means the content still has to be read.
        if (result >= 0)
        {
            return result != 0;
        }

        if (file1.length() != file2.length())
        {
            LOG.info("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return false;
        }

        final long fileSize = file1.length();
        final int rangeSize = 10;

        // Compare all content if file length is small than 50
        if (fileSize < 50)
        {
            result = compareFiles(file1, file2);

            if (result < 0)
            {
                InputStream fileInputStream1 = null;
                InputStream fileInputStream2 = null;
                try
                {
                    fileInputStream1 = new FileInputStream(file1);
                    fileInputStream2 = new FileInputStream(file2);

                    // Buffered wrappers keep the single-byte reads below from each reaching the
                    // file.
                    InputStream inputStream1 = fileInputStream1 instanceof BufferedInputStream ? fileInputStream1
                            : new BufferedInputStream(fileInputStream1);
                            InputStream inputStream2 = fileInputStream2 instanceof BufferedInputStream ? fileInputStream2
                                    : new BufferedInputStream(fileInputStream2);

                                    // Reads file1 to its end, matching each byte against file2.
                                    // The read after the loop must also reach the end of file2, so
                                    // a longer file2 is rejected.
                                    int ch = inputStream1.read();
                                    while (-1 != ch)
                                    {
                                        final int ch2 = inputStream2.read();
                                        if (ch != ch2)
                                        {
                                            return false;
                                        }
                                        ch = inputStream1.read();
                                    }

                                    final int ch2 = inputStream2.read();
                                    if (ch2 != -1)
                                    {
                                        return false;
                                    }

                                    return true;
                }
                finally
                {
                    if (fileInputStream1 != null)
                    {
                        try
                        {
                            fileInputStream1.close();
                        }
                        catch (IOException e)
                        {
                            // NO OP
                        }
                    }
                    if (fileInputStream2 != null)
                    {
                        try
                        {
                            fileInputStream2.close();
                        }
                        catch (IOException e)
                        {
                            // NO OP
                        }
                    }
                }
            }
            else
            {
                return result != 0;
            }
        }

        // First window: bytes 0 to 9. Second: the last 10 bytes, for example offset 990 in a
        // 1000-byte file.
        if (!isContentEqualInRange(file1, file2, 0, rangeSize))
        {
            return false;
        }

        if (!isContentEqualInRange(file1, file2, fileSize - rangeSize,
                rangeSize))
        {
            return false;
        }

        // Middle window: for 1000 bytes the offset is 500 - 5 = 495, and for the smallest sampled
        // size of 50 it is 25 - 5 = 20.
        if (!isContentEqualInRange(file1, file2, (fileSize / 2) - rangeSize / 2,
                rangeSize))
        {
            return false;
        }

        return true;
    }
}
