// Stand-in for the framework's undoable result of a command.
package javax.baja.ui;

public interface CommandArtifact
{
  default void undo() throws Exception { }

  default void redo() throws Exception { }
}
