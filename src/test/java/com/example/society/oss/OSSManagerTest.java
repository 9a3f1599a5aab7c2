/*
 * Tests OSSManager's single and batch uploads against StubServer, which accepts keys under
 * uploadFiles/ and refuses a key like elsewhere/a.jpg with AccessDenied. The upload helper writes
 * each content to a temp file and calls the list overload for several paths or the single one for
 * one path. It then polls until the Result callback records a key, a URL list or an error.
 * Result's volatile fields carry those answers from the callback threads to the polling test
 * thread.
 */
package com.example.society.oss;

import static com.example.society.ui.activity.certification.CertTests.file;
import static com.example.society.ui.activity.certification.CertTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.example.society.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OSSManagerTest {
    static {
        // StubServer.shared runs once when the class loads, and setUp calls reset before each
        // test.
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void uploadFilesReportsOneServingAddressPerFile() throws Exception {
        // The two images differ in colour, so their bytes differ and each served URL can be
        // matched to one upload.
        byte[] red = StubServer.jpeg(0xff0000, null);
        byte[] blue = StubServer.jpeg(0x0000ff, null);
        Result result = upload(Arrays.asList("uploadFiles/injuryInsurance/r.jpg", "uploadFiles/injuryInsurance/b.jpg"),
                Arrays.asList(red, blue));
        assertEquals(2, result.urls.size());
        Set<String> served = new HashSet<>();
        // Comparing the byte strings as a set ignores the order of the returned URLs, but it needs
        // the two URLs to serve the two different images; two copies of red would leave a set of
        // one.
        for (String url : result.urls) {
            served.add(Arrays.toString(read(url)));
        }
        assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(red), Arrays.toString(blue))), served);
    }

    @Test
    public void batchAfterAPartlyRefusedBatchReportsAllItsFiles() throws Exception {
        Result refused = upload(Arrays.asList("uploadFiles/injuryInsurance/ok.jpg", "elsewhere/a.jpg"),
                Arrays.asList(StubServer.jpeg(0, null), StubServer.jpeg(0, null)));
        // The batch mixes an accepted key and a refused key, and the whole batch reports failure.
        assertTrue(refused.error, refused.error.contains("AccessDenied"));
        // Waits until the accepted file of the refused batch has arrived, so the next batch starts
        // only after that earlier upload has finished.
        waitFor(() -> StubServer.ossObject("uploadFiles/injuryInsurance/ok.jpg") != null);
        Result result = upload(Arrays.asList("uploadFiles/injuryInsurance/r.jpg", "uploadFiles/injuryInsurance/b.jpg"),
                Arrays.asList(StubServer.jpeg(0xff0000, null), StubServer.jpeg(0x0000ff, null)));
        // The next batch must still report both of its URLs.
        assertEquals(2, result.urls.size());
    }

    @Test
    public void refusedUploadReachesOnFailureWithItsErrorCode() throws Exception {
        Result result = upload(Arrays.asList("elsewhere/a.jpg"), Arrays.asList(StubServer.jpeg(0, null)));
        assertTrue(result.error, result.error.contains("AccessDenied"));
        // A refused upload stores nothing under its key.
        assertEquals(null, StubServer.ossObject("elsewhere/a.jpg"));
    }

    private Result upload(List<String> keys, List<byte[]> contents) throws Exception {
        String[] paths = new String[keys.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = file(contents.get(i)).getPath();
        }
        Result result = new Result();
        OSSManager oss = OSSManager.getDefault(ApplicationProvider.getApplicationContext());
        // With two or more paths the list overload runs and its success fills urls; with one path
        // the single overload runs and its success fills key.
        if (paths.length > 1) {
            oss.uploadFile(keys, Arrays.asList(paths), result);
        } else {
            oss.uploadFile(keys.get(0), paths[0], result);
        }
        // Keeps the main looper running until any callback field is set; after 10 s the test fails
        // with a timeout.
        waitFor(() -> result.key != null || result.urls != null || result.error != null);
        return result;
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the stream in 4 KB chunks until read signals end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Records whichever callback fires; onProgress is ignored.
     */
    static class Result implements IOSSUploadCallback {
        /**
         * volatile, because the callbacks may run on other threads while waitFor reads these
         * fields on the test thread.
         */
        volatile String key;
        volatile List<String> urls;
        volatile String error;

        @Override
        public void onSuccess(String fileUrl) {
            key = fileUrl;
        }

        @Override
        public void onSuccess(List<String> fileUrls) {
            urls = fileUrls;
        }

        @Override
        public void onFailure(String errMsg) {
            error = errMsg;
        }

        @Override
        public void onProgress(int progress) {
        }
    }
}
