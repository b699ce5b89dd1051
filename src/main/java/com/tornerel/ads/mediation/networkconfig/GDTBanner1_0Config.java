/*
 * Carries no settings: the Builder holds no fields, and build only wraps it in a new config that
 * keeps a reference to that builder.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

public class GDTBanner1_0Config extends NetworkConfig {
	public static String TAG = "GDTBanner1_0Config";
	public Builder mBuilder;

	public GDTBanner1_0Config(Builder builder) {
		mBuilder = builder;
	}

	public static Builder Builder() {
		return new Builder();
	}

	public static class Builder {

		public Builder() {

		}

		public GDTBanner1_0Config build() {
			return new GDTBanner1_0Config(this);
		}
	}
}
