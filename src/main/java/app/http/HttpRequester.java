package app.http;

import com.alibaba.fastjson.JSON;
import com.selverex.base.response.Response;
import com.selverex.base.security.SecurityManager;

import app.net.api2.ApiService2;
import app.net.client.ApiClient;
import app.base.callback.HttpCallback;
import app.util.LogUtils;

import r.d_2;
import r.j_2;
import r.t.c_2;

public abstract class HttpRequester {

    public ApiService2 getApi(){
        return ApiClient.getInstance().getApi();
    }

    /**
     * A null callback is tolerated, and every event is then ignored apart from unsubscribing.
     */
    public <T extends Response> void request(d_2<T> observable, final HttpCallback<T> callback){
        // Subscribes on one scheduler and delivers results through r.l.e.a.b(), so callbacks run
        // on that scheduler.
        observable.d(c_2.f())
                .a(r.l.e.a.b())
                .a(new j_2<T>() {
                    @Override
                    public void onNext(T t) {
                        if(callback!=null){
                            LogUtils.debug("HttpResult--------->", JSON.toJSONString(t));
                            // t.code must not be null, or this throws inside onNext. These three
                            // codes go to onFailedCode instead of onSuccess.
                            if(t.code.equals("0006")||t.code.equals("0005")||t.code.equals("0007")){
                                callback.onFailedCode(t.code);
                            }else{
                                callback.onSuccess(t);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if(callback!=null){
                            callback.onComplete();
                        }
                        // Unsubscribes after the callback has run, on both completion and error.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if(callback!=null){
                            callback.onError(error);
                        }
                        unsubscribe();
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        if(callback!=null){
                            callback.onStart();
                        }
                    }
                });

    }


    /**
     * A missing or empty sign counts as valid. result.data must not be null.
     */
    private <T extends Response> boolean verifySign(T result){
        String data = result.data.toString();
        String sign = result.sign;
        if (sign == null || sign.isEmpty()) {
            return true;
        }
        return SecurityManager.getInstance().verifySignature(data, sign);
    }

}
