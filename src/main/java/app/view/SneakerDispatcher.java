package app.view;

import com.selverex.base.response.Response;

/** Response hooks for {@link SneakerView}; they do nothing. */
public final class SneakerDispatcher {
    /**
     * Both methods have empty bodies.
     */
    public static void notifySneakers(SneakerView v, Response response) {

    }

    /**
     * Would match onClothesLoaded.
     */
    public static void notifyClothes(SneakerView v, Response response) {
    }
}
