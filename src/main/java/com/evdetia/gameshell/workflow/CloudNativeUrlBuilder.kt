/*
 * Decides whether the language-selection flag is on before the base builder resolves its values.
 * If no cloud URL is set in the app metadata, or a decision is already cached, it finishes
 * straight away. Otherwise it fetches a JSON config and rolls against selectLaunch, then stores
 * "1" or "0" in CacheStore. Finishing copies the cached flag into the builder's values with
 * saveValue and then runs the base resolveValues.
 */
package com.evdetia.gameshell.workflow

import android.util.Log
import app.bridge.http2.HttpRequestParams
import app.game.GameShellApp
import app.util2.BaseConfig
import app.util2.storage.CacheStore
import app.webview.http.HttpClientEvents
import app.workflow.BaseUrlBuilder
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CloudNativeUrlBuilder(url:String): BaseUrlBuilder(url) {
    val TAG = "CloudNativeUrlBuilder"
    val showSelectLangCacheKey = "showSelectLang"
    val ShowSelectLang = "showSelectLang"
    class SelectLaunchConfig :BaseConfig(){
        var selectLaunch = 0
    }
    public override fun resolveValues(callback: () -> Unit){
        val cloudUrl = GameShellApp.instance.getAppMetaData()?.getString("launchCloudUrl", "")
        // Anything other than a cached "1" is saved as "0". This includes an empty cache after a
        // failed request.
        val finish = {
            Log.d(TAG, "onInitWithContext: Finish")
            if(readShowSelectLangCache()=="1"){
                Log.d(TAG, "onInitWithContext: set enable")
                saveShowSelectLang("1")
            }
            else{
                Log.d(TAG, "onInitWithContext: set disble")
                saveShowSelectLang("0")
            }
            MainScope().launch {
                super.resolveValues(callback)
            }
        }
        if(cloudUrl==""){
            Log.d(TAG, "onInitWithContext: url is Empty!")
            finish()
            return
        }
        // An empty cache means no decision has been made yet. Once "1" or "0" is written, later
        // calls skip the request.
        if(readShowSelectLangCache()==""){
            Log.d(TAG, "onInitWithContext: questCloudConfig")
            requestCloudConfig(cloudUrl){
                // A failed request or an empty body writes nothing. The cache stays empty, so the
                // next call requests again.
                if(it == ""){
                    Log.d(TAG, "onInitWithContext: questCloudConfig empi")
                    finish()
                }
                else{
                    val conf:SelectLaunchConfig? =parseConfig(it)
                    if(conf!=null){
                        Log.d(TAG, "onInitWithContext: start Random")
                        // selectLaunch is the percentage chance of enabling the selection
                        if(conf.selectLaunch >= Math.random() * 100){
                            Log.d(TAG, "onInitWithContext:set cache enable")
                            writeShowSelectLangCache("1")
                        }else{
                            Log.d(TAG, "onInitWithContext:set cache disble")
                            writeShowSelectLangCache("0")
                        }
                        finish()
                    }
                    else{
                        finish()
                    }
                }
            }
        }
        else{
            Log.d(TAG, "onInitWithContext: has cache")
            finish()
        }
    }

    private fun readShowSelectLangCache():String = CacheStore.getInstance().get(showSelectLangCacheKey, "")

    /**
     * runCatching turns malformed JSON or a failed conversion into null.
     */
    private fun parseConfig(conf: String):SelectLaunchConfig? =
        runCatching { JSON.parseObject(conf, SelectLaunchConfig::class.java) }.getOrNull()

    private fun requestCloudConfig(remoteUrl:String?, callback:(str:String)->Unit){
        Log.d(TAG, "questCloudConfig:enter url:${remoteUrl}")
        val requestParams = HttpRequestParams()
        // For example, platform p, publisher x and game g give <remoteUrl>/p/x_g/l.json.
        requestParams.url = remoteUrl + "/" + findFallbackValue("platform") + "/" + findFallbackValue("publisher")+"_"+ findFallbackValue("game")+"/l.json"
        Log.d(TAG, "questCloudConfig: url:${requestParams.url}")
        // The callback gets "" when the request fails or returns no content, and the caller treats
        // "" as no config.
        HttpClientEvents.sendRequest ( requestParams ,HttpRequestMethods.GET, HttpClient.Callback { success, contentOrMessage ->
            if (success && contentOrMessage != null) {
                callback(contentOrMessage)
            }else{
                callback("")
            }
        } )
    }

    private fun saveShowSelectLang(value:String){
        saveValue(ShowSelectLang,value)
    }

    private fun writeShowSelectLangCache(value:String){
        CacheStore.getInstance().put(showSelectLangCacheKey,value)
    }
}
