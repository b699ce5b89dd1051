package com.mopub.nativeads;

/** Stand-in for MoPub's MediaViewBinder: like ViewBinder, with a media layout in place of the image. */
public class MediaViewBinder {
    final int layoutId;
    final int mediaLayoutId;

    MediaViewBinder(Builder b) {
        layoutId = b.layoutId;
        mediaLayoutId = b.mediaLayoutId;
    }

    public static final class Builder {
        final int layoutId;
        int mediaLayoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaLayoutId(int id) {
            mediaLayoutId = id;
            return this;
        }

        /**
         * These id setters, through privacyInformationIconImageId, drop their id here; MoPub's
         * builder stores them on the binder.
         */
        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder(this);
        }
    }
}
