/* Part of the FishBun stand-in (see FishBun): names the image loader; the system's picker draws its own thumbnails. */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
