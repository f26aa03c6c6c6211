/*
 * Holds the values for one ad request: the activity that AppsFlyer logging uses, placement, page
 * name, ad source and ad type. It is built either through the constructor or through the fluent
 * Builder, which forwards its fields unchanged. AdEventTracker calls ordinal() on both the type
 * and the source, so both must be set.
 */
package ad.events;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;

/**
 * 【创建广告对象的参数】
 */
public class AdLoaderParams {
    private Activity activity;

    /** 广告位 */
    private String placement;

    private String pageName;
    /** 平台 */
    private BaseAdLoader.SceneAdSdkAdSource adSource;
    /** 广告类型(全屏Or激励) */
    private BaseAdLoader.SceneAdSdkAdType adType;

    /**
     * The argument order is type before source, the reverse of the order of the fields above.
     */
    public AdLoaderParams(Activity activity, String placement, BaseAdLoader.SceneAdSdkAdType adType, BaseAdLoader.SceneAdSdkAdSource adSource,String pageName) {
        this.activity = activity;
        this.placement = placement;
        this.adType = adType;
        this.adSource = adSource;
        this.pageName= pageName;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPlacement() {
        return placement;
    }


    public BaseAdLoader.SceneAdSdkAdSource getAdSource() {
        return adSource;
    }

    public BaseAdLoader.SceneAdSdkAdType getAdType() {
        return adType;
    }


    public String getPageName() {
        return pageName;
    }

    /**
     * Each call returns a new Builder with all fields null.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private String placement;
        private String pageName;
        private BaseAdLoader.SceneAdSdkAdSource adSource;
        private BaseAdLoader.SceneAdSdkAdType adType;

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder placement(String placement) {
            this.placement = placement;
            return this;
        }

        public Builder adSource(BaseAdLoader.SceneAdSdkAdSource adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder adType(BaseAdLoader.SceneAdSdkAdType adType) {
            this.adType = adType;
            return this;
        }

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        /**
         * Fields never set are passed on as null with no check.
         */
        public AdLoaderParams build() {
            return new AdLoaderParams(activity, placement, adType, adSource,pageName);
        }

        @Override
        public String toString() {
            // Describes the builder's current field values under the labels shown.
            return "SceneAdSdkLoaderParams.SceneAdSdkLoaderParamsBuilder(adActivity=" + this.activity + ", adPlacement=" + this.placement + ", adType=" + this.adType + ", adSource=" + this.adSource + ", pageName=" + this.pageName + ")";
        }

    }
}
