package com.transsion.gamead;

/**
 * An action run with the {@link AdManager}.
 */
public interface AdAction {
    /**
     * Implementations may ignore the manager; InterstitialShowTask uses only static members.
     */
    void execute(AdManager manager);
}
