// Stand-in for the fox protocol's frame: its header fields and message.
package com.tridium.fox.session;

import com.tridium.fox.message.FoxMessage;

public class FoxFrame
{
  public FoxFrame(char frameType, int sequenceNumber, int replyNumber, String channel, String command, FoxMessage message)
  {
    this.frameType = frameType;
    this.sequenceNumber = sequenceNumber;
    this.replyNumber = replyNumber;
    this.channel = channel;
    this.command = command;
    this.message = message;
  }

  public final int frameType;
  public final int sequenceNumber;
  public final int replyNumber;
  public final String channel;
  public final String command;
  public final FoxMessage message;
}
