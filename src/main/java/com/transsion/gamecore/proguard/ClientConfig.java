package com.transsion.gamecore.proguard;

/**
 * Marks that the HTTP client setup has run once. It holds no settings.
 */
public final class ClientConfig {
}
