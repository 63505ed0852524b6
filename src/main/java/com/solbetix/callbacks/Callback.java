package com.solbetix.callbacks;

/**
 * Common base of the crop view's callbacks; it has no members of its own.
 */
public interface Callback {
}
