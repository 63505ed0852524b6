/** Real pixels: the frames, crops and saved files are checked by what they draw. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.selnedex.photopixel;

import org.robolectric.annotation.GraphicsMode;
