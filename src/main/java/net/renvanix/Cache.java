/*
 * Key-value store for request responses; Entry carries body bytes, headers, an etag and
 * epoch-millisecond timestamps, and its two checks compare ttl and softTtl against the wall clock.
 */
package net.renvanix;

import com.bytedance.sdk.adnet.core.Header;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 做请求返回的缓存
 */
public interface Cache {

    /**
     * 根据响应的key取出缓存
     */
    Entry get(String key);

    /**
     * 清空所有缓存
     */
    void clear();

    /**
     * 存放响应内容至缓存
     */
    void put(String key, Entry entry);

    /**
     * 缓存实体
     */
    class Entry {

        /**
         * 响应返回的数据
         */
        public byte[] data;

         /**
          * No initializer, so it is null until set, unlike responseHeaders.
          */
         public List<Header> allHeaders;

        /**
         * 用以对比新旧数据是否进行过修改
         */
        public String etag;

        /**
         * 返回体生成时间戳
         */
        public long serverDate;

        /**
         * 最后修改时间戳
         */
        public long lastModified;

        /**
         * 缓存过期的时间戳
         */
        public long ttl;

        /**
         * 能继续使用缓存，并重新请求拿到新数据的时间戳
         */
        public long softTtl;

        /**
         * 响应头
         */
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public int flags;

        /**
         * 是否过期,判断[缓存过期的时间戳]
         */
        public boolean isExpired() {
            // A ttl of 0 or any past time counts as expired.
            return this.ttl < System.currentTimeMillis();
        }

        /**
         * 是否过期,判断[能继续使用缓存，并重新请求拿到新数据的时间戳]
         */
        public boolean refreshNeeded() {
            // If softTtl is below ttl, an entry can need refresh yet still be unexpired.
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
