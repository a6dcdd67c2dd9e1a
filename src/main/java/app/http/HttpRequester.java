/*
 * Base for classes that call the API. getApi returns the shared service from ApiClient. request
 * subscribes to an RxJava 1 Observable on the io scheduler and delivers events on the Android main
 * thread. Each response is logged as JSON, then sent to onFailedCode when its code is one of three
 * listed values and to onSuccess otherwise. onComplete or onError ends the request, after which
 * the subscriber unsubscribes.
 */
package app.http;

import com.alibaba.fastjson.JSON;
import com.selverex.base.response.Response;
import com.selverex.base.security.SecurityManager;

import app.net.api2.ApiService2;
import app.net.client.ApiClient;
import app.base.callback.HttpCallback;
import app.util.LogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class HttpRequester {

    public ApiService2 getApi(){
        return ApiClient.getInstance().getApi();
    }

    public <T extends Response> void request(Observable<T> observable, final HttpCallback<T> callback){
        // Subscribes on Schedulers.io() and delivers results through AndroidSchedulers.mainThread(),
        // so callbacks run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onNext(T t) {
                        // With a null callback the response is neither logged nor delivered.
                        if(callback!=null){
                            LogUtils.debug("HttpResult--------->", JSON.toJSONString(t));
                            // t.code is dereferenced directly, so a response whose code is null
                            // throws here and reaches neither onSuccess nor onFailedCode. For
                            // example, a code of "0006" calls onFailedCode("0006"), while any
                            // other code goes to onSuccess.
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
                        // Unsubscribing after the terminal event releases the subscription;
                        // onError does the same on failure.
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
     * data is converted to a string before the sign is checked, so null data throws even when
     * there is no signature. A null or empty sign counts as valid; otherwise SecurityManager
     * verifies the string against the sign.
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
