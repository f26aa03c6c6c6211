package app.net.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xmiles.sceneadsdk.base.net.BaseModel;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

import e.e.a.j_2;
import e.e.a.q.h_2;

import org.json.JSONObject;

public class ModelRequest {

    public static <T extends BaseModel> void requestModel(NetController client,
                                                          Object tag, int method,
                                                          String url,
                                                          final Class<T> modelClass,
                                                          @Nullable h_2<JSONObject> params,
                                                          @NonNull final h_2<j_2<T>> callback) {
        NetRequest.Builder requestBuilder;
        // Any exception from the params callback is swallowed and the request goes out with
        // whatever was filled in.
        requestBuilder = client.requestBuilder().url(client.getUrl(url));
        JSONObject rootParam = new JSONObject();
        if (params != null) {
            try {
                params.accept(rootParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestBuilder.json(rootParam)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            T model = gson.fromJson(response.toString(), modelClass);
                            // A model parsed from a successful body is marked successful here
                            // rather than by the parsed content.
                            model.setSuccess(true);
                            callback.accept(j_2.s(modelClass.cast(model)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(j_2.b());
                        }
                    }
                }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (e instanceof StarbabaServerError) {
                    StarbabaServerError serverError = (StarbabaServerError) e;
                    try {
                        // Needs an accessible no-arg constructor; otherwise only the generic
                        // failure below is reported.
                        T baseModel = modelClass.newInstance();
                        baseModel.setCode(serverError.getErrorCode());
                        baseModel.setSuccess(false);
                        callback.accept(j_2.s(modelClass.cast(baseModel)));
                    } catch (InstantiationException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                }
                // Runs for every error, so a server error reaches the callback twice: first the
                // coded model, then the failure.
                callback.accept(j_2.b());
            }
        }).method(method).build().request();
    }

    public static <T> void requestModelNoop(Object tag, String url,
                                            Class<T> modelClass,
                                            h_2<JSONObject> params,
                                            h_2<j_2<T>> callback) {
    }
}
