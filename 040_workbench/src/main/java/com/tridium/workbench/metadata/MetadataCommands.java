package com.tridium.workbench.metadata;

import javax.baja.ui.BMenu;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Lexicon;

/**
 * MetadataCommands are the commands of the metadata browser: add, edit and remove a metadata slot
 * on the selected nodes. Add needs a selection; edit needs a selection with a metadata slot;
 * remove needs a selection with a dynamic metadata slot; none is enabled while a job runs.
 */
class MetadataCommands
{
  MetadataCommands(BMetadataBrowser browser)
  {
    this.browser = browser;
    slotAdd = new SlotAdd();
    slotEdit = new SlotEdit();
    slotRemove = new SlotRemove();
  }

  BMenu buildMenu()
  {
    BMenu menu = new BMenu(lex.getText("metadataBrowser.menu"));
    menu.add(null, slotAdd);
    menu.add(null, slotEdit);
    menu.add(null, slotRemove);
    return menu;
  }

  void updateCommands()
  {
    boolean idle = browser.job == null || browser.job.getJobState().isComplete();
    boolean selected = browser.table.getSelection().getRows().length > 0;
    slotAdd.setEnabled(idle && selected);
    slotEdit.setEnabled(idle && selected && browser.model.getAllColumns().length > 0);
    slotRemove.setEnabled(idle && selected && browser.model.getAllColumns(false).length > 0);
  }

  class SlotAdd extends Command
  {
    SlotAdd() { super(browser, lex, "metadataBrowser.commands.slotAdd"); }
    public CommandArtifact doInvoke() { BAddDialog.open(browser); return null; }
  }

  class SlotEdit extends Command
  {
    SlotEdit() { super(browser, lex, "metadataBrowser.commands.slotEdit"); }
    public CommandArtifact doInvoke() { BSetDialog.open(browser); return null; }
  }

  class SlotRemove extends Command
  {
    SlotRemove() { super(browser, lex, "metadataBrowser.commands.slotRemove"); }
    public CommandArtifact doInvoke() { BRemoveDialog.open(browser); return null; }
  }

  static final Lexicon lex = Lexicon.make(BMetadataBrowser.class);

  private final BMetadataBrowser browser;
  final SlotAdd slotAdd;
  final SlotEdit slotEdit;
  final SlotRemove slotRemove;
}
