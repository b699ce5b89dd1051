/*
 * Native-ad config that reuses GDTAppDownloadConfig's storage for the download listener, with a
 * Builder that narrows return types so chained calls and build yield this subclass.
 */
package com.tornerel.ads.mediation.networkconfig;

public class GDTCustom1_0NativeConfig extends GDTAppDownloadConfig {
	public GDTCustom1_0NativeConfig(Builder builder) {
		super(builder);
	}

	public static Builder Builder() {
		// The static TAG is inherited rather than declared here, so this assignment changes the
		// value every class sharing that field sees.
		TAG = "GDTCustom1_0NativeConfig";
		return new Builder();
	}

	@Override
	public GDTAppDownloadListener getAppDownloadListener() {
		return mBuilder.mAppDownloadListener;
	}

	public static class Builder extends GDTAppDownloadConfig.Builder {
		public Builder() {
			super();
		}

		@Override
		public Builder setAppDownloadListener(GDTAppDownloadListener appDownloadListener) {
			// Returning this rather than the parent's result keeps the chain typed as this
			// Builder.
			super.setAppDownloadListener(appDownloadListener);
			return this;
		}

		@Override
		public GDTCustom1_0NativeConfig build() {
			return new GDTCustom1_0NativeConfig(this);
		}
	}
}
