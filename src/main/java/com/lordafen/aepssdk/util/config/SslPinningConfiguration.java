/*
 * Holds SSL pinning settings as given: an on/off flag, a domain and a list of public key strings,
 * with no checks on any of them.
 */
package com.lordafen.aepssdk.util.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SslPinningConfiguration {
    private final boolean checkSslPinning;
    @NotNull
    private final String domain;
    /**
     * The caller's list is stored as passed, so changes to it later are seen through getPublicKey.
     */
    @NotNull
    private final List<String> publicKey;

    public SslPinningConfiguration(boolean checkSslPinning, @NotNull String domain, @NotNull List<String> publicKey) {
        this.checkSslPinning = checkSslPinning;
        this.domain = domain;
        this.publicKey = publicKey;
    }

    public final boolean getCheckSslPinning() {
        return checkSslPinning;
    }

    @NotNull
    public final String getDomain() {
        return domain;
    }

    @NotNull
    public final List<String> getPublicKey() {
        return publicKey;
    }
}
