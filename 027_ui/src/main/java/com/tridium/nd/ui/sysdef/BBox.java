package com.tridium.nd.ui.sysdef;

import javax.baja.gx.Graphics;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A generic null widget of arbitrary size with no other interactions.
 */
@NiagaraType
public class BBox
  extends BWidget
{
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BBox.class);

  /** Construct With Default Size */
  public BBox() { this(0,0); }
  /** Construct With Particular Size */
  public BBox(double width, double height)
  {
    this.width = width;
    this.height = height;
  }
  
  public void computePreferredSize() { setPreferredSize(width, height); }
  
//region BWidget Methods

  public void paint(Graphics g) { }

//endregion BWidget Methods

//region Getters

  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("widgets/nullWidget.png");

//endregion Getters
//region Fields

  private double width;
  private double height;

//endregion Fields
}
