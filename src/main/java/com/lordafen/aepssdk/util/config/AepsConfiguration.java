/*
 * Collects the SDK's start-up options in a builder and freezes them into a configuration object.
 * Each Builder setter stores one value and returns the same builder, so calls can be chained
 * before build(). The constructor copies each value out of the builder once, and the configuration
 * has only getters afterwards. The menu list is the exception: it is passed by reference, so the
 * builder and every configuration built from it share one list object.
 */
package com.lordafen.aepssdk.util.config;

import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AepsConfiguration {
    /**
     * Null means doRootCheck was never called on the builder; once it is called, the boxed value
     * is never null.
     */
    @Nullable
    private final Boolean doRootCheck;
    @Nullable
    private final Boolean doTestDeviceCheck;
    @Nullable
    private final SslPinningConfiguration sslPinningConfiguration;
    @Nullable
    private final Boolean doVersionCheck;
    @Nullable
    private final RetailerDetail retailerDetail;
    @Nullable
    private final Provider provider;
    @Nullable
    private final DirectLaunch directLaunch;
    /**
     * Never null when built through Builder, which starts with an empty list; this is the
     * builder's own list object, so changes to its contents are seen here too.
     */
    @NotNull
    private final ArrayList<MenuAction> menus;
    /**
     * Although typed Boolean, this and enableTxn2fa come from primitive builder fields, so they
     * are never null and default to false.
     */
    @Nullable
    private final Boolean enableDaily2fa;
    @Nullable
    private final Boolean enableTxn2fa;

    /**
     * Reads each builder getter once, so setter calls made on the builder after this point do not
     * change this object, apart from changes to the shared menu list.
     */
    public AepsConfiguration(@NotNull Builder builder) {
        doRootCheck = builder.getDoRootCheck();
        doTestDeviceCheck = builder.getDoTestDeviceCheck();
        sslPinningConfiguration = builder.getSslPinningConfiguration();
        doVersionCheck = builder.getDoVersionCheck();
        retailerDetail = builder.getRetailerDetail();
        provider = builder.getProvider();
        directLaunch = builder.getDirectLaunch();
        menus = builder.getMenus();
        enableDaily2fa = builder.getEnableDaily2fa();
        enableTxn2fa = builder.getEnableTxn2fa();
    }

    @Nullable
    public final DirectLaunch getDirectLaunch() {
        return directLaunch;
    }

    @Nullable
    public final Boolean getDoRootCheck() {
        return doRootCheck;
    }

    @Nullable
    public final Boolean getDoTestDeviceCheck() {
        return doTestDeviceCheck;
    }

    @Nullable
    public final Boolean getDoVersionCheck() {
        return doVersionCheck;
    }

    @Nullable
    public final Boolean getEnableDaily2fa() {
        return enableDaily2fa;
    }

    @Nullable
    public final Boolean getEnableTxn2fa() {
        return enableTxn2fa;
    }

    @NotNull
    public final ArrayList<MenuAction> getMenus() {
        return menus;
    }

    @Nullable
    public final Provider getProvider() {
        return provider;
    }

    @Nullable
    public final RetailerDetail getRetailerDetail() {
        return retailerDetail;
    }

    @Nullable
    public final SslPinningConfiguration getSslPinningConfiguration() {
        return sslPinningConfiguration;
    }

    /**
     * Options without a setter call keep their defaults: null for the object and Boolean options,
     * false for the two 2FA flags, and an empty menu list.
     */
    public static final class Builder {
        @Nullable
        private DirectLaunch directLaunch;
        @Nullable
        private Boolean doRootCheck;
        @Nullable
        private Boolean doTestDeviceCheck;
        @Nullable
        private Boolean doVersionCheck;
        /**
         * Primitive, unlike the other check flags, so the "never set" and "set to false" cases
         * cannot be told apart for the two 2FA options.
         */
        private boolean enableDaily2fa;
        private boolean enableTxn2fa;
        /**
         * Replaced as a whole by mainMenu; the builder offers no call to add a single item.
         */
        @NotNull
        private ArrayList<MenuAction> menus;
        @Nullable
        private Provider provider;
        @Nullable
        private RetailerDetail retailerDetail;
        @Nullable
        private SslPinningConfiguration sslPinningConfiguration;

        public Builder() {
            menus = new ArrayList<>();
        }

        /**
         * Each call makes a new configuration, but all of them share this builder's current menu
         * list object.
         */
        @NotNull
        public final AepsConfiguration build() {
            return new AepsConfiguration(this);
        }

        @NotNull
        public final Builder directLaunch(@NotNull DirectLaunch directLaunch) {
            this.directLaunch = directLaunch;
            return this;
        }

        /**
         * The argument is boxed into the Boolean field, which is how it moves from null to a set
         * value.
         */
        @NotNull
        public final Builder doRootCheck(boolean doRootCheck) {
            this.doRootCheck = doRootCheck;
            return this;
        }

        @NotNull
        public final Builder doTestDeviceCheck(boolean doTestDeviceCheck) {
            this.doTestDeviceCheck = doTestDeviceCheck;
            return this;
        }

        @NotNull
        public final Builder doVersionCheck(boolean doVersionCheck) {
            this.doVersionCheck = doVersionCheck;
            return this;
        }

        @NotNull
        public final Builder enableDaily2fa(boolean enableDaily2fa) {
            this.enableDaily2fa = enableDaily2fa;
            return this;
        }

        @NotNull
        public final Builder enableTxn2fa(boolean enableTxn2fa) {
            this.enableTxn2fa = enableTxn2fa;
            return this;
        }

        @Nullable
        public final DirectLaunch getDirectLaunch() {
            return directLaunch;
        }

        @Nullable
        public final Boolean getDoRootCheck() {
            return doRootCheck;
        }

        @Nullable
        public final Boolean getDoTestDeviceCheck() {
            return doTestDeviceCheck;
        }

        @Nullable
        public final Boolean getDoVersionCheck() {
            return doVersionCheck;
        }

        public final boolean getEnableDaily2fa() {
            return enableDaily2fa;
        }

        public final boolean getEnableTxn2fa() {
            return enableTxn2fa;
        }

        @NotNull
        public final ArrayList<MenuAction> getMenus() {
            return menus;
        }

        @Nullable
        public final Provider getProvider() {
            return provider;
        }

        @Nullable
        public final RetailerDetail getRetailerDetail() {
            return retailerDetail;
        }

        @Nullable
        public final SslPinningConfiguration getSslPinningConfiguration() {
            return sslPinningConfiguration;
        }

        /**
         * Replaces the list reference rather than appending, so only the last list passed is kept,
         * and later changes to that list's contents show up in the built configuration.
         */
        @NotNull
        public final Builder mainMenu(@NotNull ArrayList<MenuAction> menus) {
            this.menus = menus;
            return this;
        }

        @NotNull
        public final Builder provider(@NotNull Provider provider) {
            this.provider = provider;
            return this;
        }

        @NotNull
        public final Builder retailerDetail(@NotNull RetailerDetail retailerDetail) {
            this.retailerDetail = retailerDetail;
            return this;
        }

        /**
         * Stores the pinning object as given; the builder does no check on its domain or keys.
         */
        @NotNull
        public final Builder sslPinning(@NotNull SslPinningConfiguration sslPinningConfiguration) {
            this.sslPinningConfiguration = sslPinningConfiguration;
            return this;
        }
    }
}
