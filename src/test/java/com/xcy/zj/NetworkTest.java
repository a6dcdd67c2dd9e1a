/*
 * Calls the app's API classes directly, with no screen, and collects their callbacks in Result.
 * Result's done flag is set by onComplete or onError, and each test waits on that flag before
 * checking which callback got the response. The banner call must come back with code 0000 and
 * data. The call with an unknown session must route code 0005 to onFailedCode, with onSuccess
 * never called.
 */
package com.xcy.zj;

import com.selverex.base.bean.BannerBean;
import com.selverex.base.bean.UserInfoBean;
import com.selverex.base.response.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.api.params.SessionRequest;
import app.api.params.TypeOnlyParams;
import app.base.callback.HttpCallback;
import app.model.BannerApi;
import app.model.LoginApi;

import static org.junit.Assert.*;

/** The app's own network layer (model, HttpRequester, encrypting converter) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    static class Result<T extends Response> implements HttpCallback<T> {
        /**
         * The callbacks write these fields, and the test reads them after it sees done; onSuccess
         * and onFailedCode leave setting done to onComplete.
         */
        T success; String failedCode; Throwable error; boolean done;
        public void onSuccess(T result) { success = result; }
        public void onFailedCode(String code) { failedCode = code; }
        public void onError(Throwable err) { error = err; done = true; }
        public void onComplete() { done = true; }
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void encryptedRequestIsReadByTheServerAndTheEnvelopeComesBack() throws Exception {
        RuntimeEnvironment.getApplication();
        Result<Response<List<BannerBean>>> result = new Result<>();
        new BannerApi().getBanners("/base/banner/list.na", new TypeOnlyParams(3), result);
        TestServer.await(() -> result.done);
        assertNull(result.error);
        assertEquals("0000", result.success.code);
        assertFalse(result.success.data.isEmpty());
    }

    @Test
    public void sessionCodeGoesToOnFailedCode() throws Exception {
        Result<Response<UserInfoBean>> result = new Result<>();
        new LoginApi().getUserInfo("/user/info/find.out", new SessionRequest("no-such-session"), result);
        TestServer.await(() -> result.done);
        assertEquals("0005", result.failedCode);
        assertNull(result.success);
    }
}
