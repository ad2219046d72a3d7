// Stand-in for the graphics host's AWT bridge; images have no pixels here, so none is made.
package com.tridium.gx.awt;

import java.awt.Image;

import javax.baja.gx.BImage;

public final class AwtEnv
{
  private AwtEnv() { }

  public static ImagePeer peer(BImage image) { return new ImagePeer(image); }

  public static final class ImagePeer
  {
    ImagePeer(BImage image) { this.image = image; }

    public Image image() { throw new UnsupportedOperationException("no pixels for " + image.getOrd()); }

    private final BImage image;
  }
}
