package com.example.society.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.example.society.oss.IOSSUploadCallback;
import com.example.society.oss.OSSManager;
import com.example.society.stub.StubServer;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaiDuManagerTest {
    static {
        StubServer.shared();
    }

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void idCardCarryingItsFieldsGivesThemBack() throws Exception {
        upload("uploadFiles/uploadIdcard/card.jpg",
                StubServer.jpeg(0x336699, "姓名:张三\n公民身份号码:130102199001011234\n住址:河北省石家庄市长安区\n"));
        Answer<IdcardEntity> answer = new Answer<>();
        BaiDuManager.getDefault().idcardname("uploadFiles/uploadIdcard/card.jpg", answer);
        IdcardEntity.WordsResult words = answer.await().value.getWordsResult();
        assertEquals("张三", words.getName().getWords());
        assertEquals("130102199001011234", words.getNumber().getWords());
        assertEquals("河北省石家庄市长安区", words.getAddress().getWords());
    }

    @Test
    public void imageWithoutCardFieldsReachesOnFail() throws Exception {
        upload("uploadFiles/uploadIdcard/plain.jpg", StubServer.jpeg(0x336699, null));
        Answer<IdcardEntity> answer = new Answer<>();
        BaiDuManager.getDefault().idcardname("uploadFiles/uploadIdcard/plain.jpg", answer);
        assertNotNull(answer.await().error);
        assertNull(answer.value);
    }

    @Test
    public void copiesOfOneFaceMatchHigherThanTwoFaces() throws Exception {
        upload("uploadFiles/live/a.jpg", StubServer.jpeg(0xcc8866, null));
        upload("uploadFiles/live/a2.jpg", StubServer.jpeg(0xcc8866, null));
        upload("uploadFiles/live/b.jpg", StubServer.jpeg(0x224488, null));
        Answer<Float> liveness = new Answer<>();
        BaiDuManager.getDefault().faceVerify("uploadFiles/live/a.jpg", liveness);
        assertTrue(liveness.await().value > 0.9f);
        Answer<Float> same = new Answer<>();
        BaiDuManager.getDefault().faceMatch("uploadFiles/live/a.jpg", "uploadFiles/live/a2.jpg", same);
        Answer<Float> other = new Answer<>();
        BaiDuManager.getDefault().faceMatch("uploadFiles/live/a.jpg", "uploadFiles/live/b.jpg", other);
        assertTrue(same.await().value + " vs " + other.await().value, same.value >= 80 && other.value < 80);
    }

    private static void upload(String key, byte[] bytes) throws Exception {
        File file = File.createTempFile("img", ".jpg");
        Files.write(file.toPath(), bytes);
        CountDownLatch done = new CountDownLatch(1);
        OSSManager.getDefault(ApplicationProvider.getApplicationContext()).uploadFile(key, file.getPath(), new IOSSUploadCallback() {
            public void onSuccess(String fileUrl) {
                done.countDown();
            }

            public void onSuccess(List<String> fileUrls) {
            }

            public void onFailure(String errMsg) {
            }

            public void onProgress(int progress) {
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    static class Answer<T> extends OkCallBack<T> {
        T value;
        Exception error;
        boolean after;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFail(Exception e) {
            error = e;
        }

        @Override
        public void onAfter() {
            after = true;
        }

        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 100 && !after; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            return this;
        }
    }
}
