/*
 * Carries the layout resource and the view ids that the native ad renderer looks up, and is built
 * fluently through Builder. The fields are package-private and final, and are read by the renderer
 * and the view holder in this package.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NativeAdViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int ctaId;
    final int mainImageId;
    final int iconId;
    final int privacyIconId;
    /**
     * Taken from the builder as the same map object.
     */
    final Map<String, Integer> extrasKeys;
 
    private NativeAdViewBinder(final Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.ctaId = builder.ctaId;
        this.mainImageId = builder.mainImageId;
        this.iconId = builder.iconId;
        this.privacyIconId = builder.privacyIconId;
        this.extrasKeys = builder.extrasKeys;
    }
 
    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int ctaId;
        private int mainImageId;
        private int iconId;
        private int privacyIconId;
        private Map<String, Integer> extrasKeys;
 
        /**
         * The layout id is fixed at construction. Every other id starts at 0 until its setter is
         * called.
         */
        public Builder(final int layoutId) {
            this.extrasKeys = Collections.emptyMap();
            this.layoutId = layoutId;
            this.extrasKeys = new HashMap<>();
        }
 
        /**
         * Each setter stores its id and returns this builder, so calls can be chained before
         * build.
         */
        public final Builder titleId(final int titleId) {
            this.titleId = titleId;
            return this;
        }
 
        /**
         * Copies the builder's current ids into a new binder, so later setter calls do not change
         * it. The extras map is the one object they both share.
         */
        public final NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
 
        public final Builder textId(final int textId) {
            this.textId = textId;
            return this;
        }
 
        public final Builder ctaId(final int ctaId) {
            this.ctaId = ctaId;
            return this;
        }
 
        public final Builder mainImageId(final int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }
 
        public final Builder iconId(final int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final Builder privacyIconId(final int privacyIconId) {
            this.privacyIconId = privacyIconId;
            return this;
        }
    }
}
