/*
 * An empty subtype of Callback with no methods of its own.
 */
package com.solbetix.callbacks;

public interface CropStateListener extends Callback {
}
