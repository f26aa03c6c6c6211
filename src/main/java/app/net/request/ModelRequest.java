/*
 * Sends a JSON POST-style request through a repository's request builder and hands the result to a
 * callback as an Optional model. The caller fills the request body through the params consumer. A
 * successful reply is mapped by Gson onto the model class and flagged successful. A
 * StarbabaServerError becomes an empty model carrying only the error code and flagged
 * unsuccessful. Every other failure ends in Optional.empty().
 */
package app.net.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xmiles.sceneadsdk.base.net.BaseModel;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

import org.json.JSONObject;

import java.util.Optional;
import java.util.function.Consumer;

public class ModelRequest {

    public static <T extends BaseModel> void requestModel(BaseRepository client,
                                                          Object tag, int method,
                                                          String url,
                                                          final Class<T> modelClass,
                                                          @Nullable Consumer<JSONObject> params,
                                                          @NonNull final Consumer<Optional<T>> callback) {
        NetRequest.NetRequestBuilder requestBuilder;
        // The repository supplies both the builder and the final URL, so url is a path that the
        // repository resolves.
        requestBuilder = client.getRequestBuilder().setUrl(client.getUrl(url));
        JSONObject rootParam = new JSONObject();
        if (params != null) {
            // A failing params consumer is logged and swallowed; the request is still sent with
            // whatever fields were put before the exception, or an empty object.
            try {
                params.accept(rootParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestBuilder.setBody(rootParam)
                .setListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any exception in this block, from Gson mapping or from the callback,
                        // leads to a call with Optional.empty().
                        try {
                            Gson gson = new GsonBuilder().create();
                            T model = gson.fromJson(response.toString(), modelClass);
                            model.setSuccess(true);
                            callback.accept(Optional.of(model));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(Optional.empty());
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (e instanceof StarbabaServerError) {
                    StarbabaServerError serverError = (StarbabaServerError) e;
                    try {
                        // newInstance needs an accessible no-argument constructor on the model
                        // class; without it the exception is caught and the code below reports
                        // empty instead.
                        T baseModel = modelClass.newInstance();
                        baseModel.setCode(serverError.getErrorCode());
                        baseModel.setSuccess(false);
                        callback.accept(Optional.of(baseModel));
                        return;
                    } catch (InstantiationException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                }
                // Runs for every other error, and for a server error whose model could not be made.
                callback.accept(Optional.empty());
            }
        }).setMethod(method).build().send();
    }

    public static <T> void requestModelNoop(Object tag, String url,
                                            Class<T> modelClass,
                                            Consumer<JSONObject> params,
                                            Consumer<Optional<T>> callback) {
    }
}
