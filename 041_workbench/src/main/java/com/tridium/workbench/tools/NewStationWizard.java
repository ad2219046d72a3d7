/*
 * Drives a two-step wizard that builds a new station from a station template. The first step takes
 * a station name and a template from a table, and shows a delete-existing prompt when a station of
 * that name is already under ~stations. The second step expands the template into a temporary
 * "<name>Temp" directory, requires an admin password reset, and collects template configuration
 * values and optional encryption settings. finish() saves those values and any encryption into the
 * temporary bog, removes a same-named station, moves the temporary directory into place, closes
 * the wizard and runs the chosen follow-up action; cancel() deletes the temporary directory.
 * currentStep records which step is shown, so back() and next() move only between the two steps,
 * in order.
 */
package com.tridium.workbench.tools;

import com.tridium.file.types.bog.BBogFile;
import com.tridium.file.types.bog.BBogSpace;
import com.tridium.nre.platform.PlatformUtil;
import com.tridium.nre.security.SecretChars;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.template.BTemplateConfig;
import com.tridium.template.file.BINtplFile;
import com.tridium.template.file.PxFileRef;
import com.tridium.template.manifest.TemplateManifest;
import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.custom.nss.StyleUtils;
import com.tridium.ui.util.LabelUtil;
import com.tridium.ui.util.ValidatingTextController;
import com.tridium.util.CompUtil;
import com.tridium.workbench.auth.AuthUtil;
import com.tridium.workbench.auth.BCnxHandler;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.io.BufferedOutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.agent.BPxView;
import javax.baja.category.BCategoryMask;
import javax.baja.data.BIDataValue;
import javax.baja.file.BDataFile;
import javax.baja.file.BDirectory;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIDeployable;
import javax.baja.file.BIFile;
import javax.baja.file.BITemplate;
import javax.baja.file.FilePath;
import javax.baja.file.types.image.BImageFile;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.gx.Size;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BISession;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPbkdf2HmacSha256PasswordEncoder;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.text.TextModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizard;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.ui.wizard.WizardModel;
import javax.baja.user.BPasswordStrength;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BServiceContainer;
import javax.baja.util.Lexicon;
import javax.baja.workbench.commands.HtmlHelpCommand;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.util.BNotifyPane;

/**
 * New Station Wizard.
 *
 */
public final class NewStationWizard extends WizardModel {
   /**
    * The directory where station templates are located.
    */
   public static final String STATION_TEMPLATE_DIR = "stationTemplates";

   /**
    * Open the new station wizard in a modal window on the shell.
    *
    * @param shell The active shell
    */
   public static void open(BNiagaraWbShell shell) {
      // The constructor builds both steps and loads the template list before BWizard takes the
      // model, so a failure to find templates escapes here and no wizard window opens.
      NewStationWizard model = new NewStationWizard(shell);
      BWizard.open(shell, model);
   }

   /**
    * Both steps are built eagerly. The name step's constructor throws when no templates are found.
    * currentStep starts on the name step, so back() does nothing until the config step has been
    * entered.
    */
   private NewStationWizard(BNiagaraWbShell shell) {
      this.shell = shell;

      nameAndTemplateStep = new NameAndTemplateStep();
      currentStep = nameAndTemplateStep;
      // Only the fixed widgets are built here. The template-dependent parts (admin users, config
      // editors, the temporary station) are filled when the step's enter() runs.
      stationConfigStep = new StationConfigStep();
   }

   public String getTitle() {
      return LEXICON.getText("newStation.title");
   }

   public Size getPreferredSizeOfSteps() {
      // Every step's content is sized 420 by 600.
      return new Size(420, 600);
   }

   public void init() {
      // enter() also reruns the name update, which sets the Next button and the directory preview
      // from whatever name is in the field.
      nameAndTemplateStep.enter();
   }

   public void back() {
      // The config step is the only step that has one before it, so back on the name step has no
      // effect.
      if (currentStep.equals(stationConfigStep))
         nameAndTemplateStep.enter();
   }

   public void next() {
      // Advancing needs the name step's validate(), which refuses when a matching station exists
      // and its delete box is unchecked, when the name is empty, or when no template row is
      // selected.
      if (currentStep.equals(nameAndTemplateStep) && nameAndTemplateStep.validate())
         stationConfigStep.enter();
   }

   public boolean finish() {
      // The config step fails validation when no admin password was reset, when the temporary
      // station lacks a service container or user service, when a config editor rejects its value,
      // or when custom passphrases are missing, mismatched or weak. Returning false keeps the
      // wizard open.
      if (stationConfigStep.validate()) {
         if (stationConfigStep.useEncryptionCheckBox.isSelected()) {
            // The platform's system password is read in a privileged block and held in a
            // SecretChars. The try-with-resources closes it after the passphrase is applied, and
            // also on failure.
            try (final SecretChars systemPassword = AccessController.doPrivileged((
            PrivilegedAction<SecretChars>) () -> PlatformUtil.getPlatformProvider().getSystemPassword())) {
               // The system-passphrase radio turns the platform password into the station
               // passphrase. Otherwise the custom editor's value is used, which
               // validateEncryptionPassphrases has already checked.
               BPassword stationPassphrase =
                  stationConfigStep.systemPassphraseButton.isSelected()
                     ? BPassword.make(systemPassword.get())
                     : ((BPassword) stationConfigStep.stationEncryptionPasswordFE.saveValue());
               // The passphrase is set on the temporary bog file before its user passwords are
               // converted. A failure in either call is caught below, shown on the encryption
               // label, and keeps the wizard open.
               stationConfigStep.stationFile.updateReversibleEncryptionPassPhrase(stationPassphrase);
               stationConfigStep.stationFile.addEncryptionToUserPasswords();
            } catch (Exception e) {
               // Only the message is logged. The stack trace is attached just when FINE logging is
               // enabled.
               LOG.log(Level.WARNING,
                  "Could not encrypt station. Cause is: " + e.getMessage(),
                  LOG.isLoggable(Level.FINE) ? e : null); // include stack trace only if debug level is set
               stationConfigStep.encryptionErrorLabel.setText(LEXICON.getText("newStation.encryption.finish.error"));
               return false;
            }
         }

         // The editors' config values are written into the station and the bog is saved before it
         // is closed and moved. A save failure throws a LocalizableRuntimeException out of
         // finish().
         stationConfigStep.saveTemplateConfig();
         stationConfigStep.stationFile.close();
         // The real target is ~stations/<name>. The temporary station being moved is
         // ~stations/<name>Temp.
         FilePath targetStationPath = getStationPath(nameAndTemplateStep.stationNameTextField.getText());
         try {
            // A directory whose name matches the target, ignoring case, is deleted, so "plant" is
            // removed when "Plant" is created. The name step got this far only because its delete
            // box was ticked. Any error here is swallowed and the move is still attempted.
            BDirectory _stations = (BDirectory)BFileSystem.INSTANCE.findFile(getStationPath(null));
            if (_stations != null) {
               for (BIFile kid : _stations.listFiles()) {
                  if (kid.getFileName().equalsIgnoreCase(targetStationPath.getName())) {
                     kid.delete();
                     break;
                  }
               }
            }
         } catch (Exception ignored) {}
         try {
            // The parent of config.bog is the whole temporary directory, so everything copied
            // there moves together. Checked exceptions are wrapped in BajaRuntimeException.
            BFileSystem.INSTANCE.move(
               stationConfigStep.stationFile.getFilePath().getParent(), targetStationPath,
               shell.getContext());
         } catch (RuntimeException re) {
            throw re;
         } catch (Exception e) {
            throw new BajaRuntimeException(e);
         }
         // The wizard is closed first. The follow-up FinishCommand then runs, as its finish()
         // contract says it is called after the window is gone.
         getWizard().close();
         ((FinishCommand)stationConfigStep.finalActionsGroup.getSelected()).finish();
         return true;
      }
      else
         return false;
   }

   public boolean cancel() {
      // stationFile is null when the config step was never entered, so there is nothing temporary
      // to remove.
      if (stationConfigStep.stationFile != null) {
         try {
            // A close failure is ignored so the directory delete below still runs.
            stationConfigStep.stationFile.close();
         } catch (Exception ignored) {/* no-op */}
         try {
            // Removes the whole "<name>Temp" directory, including copied px, image, template and
            // station files.
            BFileSystem.INSTANCE.delete(stationConfigStep.stationFile.getFilePath().getParent());
         } catch (Exception ignored) {/*no-op*/}
      }
      // Cancelling is never refused.
      return true;
   }

   private static BWidget radioWidget(ToggleCommand command) {
      // Any ToggleCommand can back the radio. Mutual exclusion comes from the ToggleCommandGroup
      // the command is added to.
      return new BRadioButton(command);
   }

   /**
    * Each step puts its content on the wizard in enter() and decides in validate() whether the
    * wizard may leave it.
    */
   private abstract class Step {
      public abstract void enter();

      public abstract boolean validate();
   }

   public class NameAndTemplateStep extends Step {
      /**
       * The template list is read once, when the wizard is built, so templates added while it is
       * open are not listed.
       */
      public NameAndTemplateStep() {
         //templates
         Collections.addAll(templates, NewStationUtil.getNewStationTemplates());
         // With no templates nothing could be created, so construction stops with a localized
         // error.
         if (templates.isEmpty())
            throw new LocalizableRuntimeException("wbutil", "newStation.noTemplates");
         
         // File names that appear on two or more templates are collected, so the table can show a
         // path for them instead of an ambiguous bare name.
         duplicateTemplates = findDuplicatesTemplates(templates);

         deleteExistingStation = new DeleteExistingStation();

         //name field
         stationNameTextField = new BTextField("", 20);
         // textModified fires on each edit, keeping the directory preview, the Next button and the
         // delete-existing prompt in step with the name.
         stationNameTextField.setModel(
            new TextModel() {
               protected void textModified() {
                  stationNameTextFieldUpdated();
               }
            }
         );
         // The controller accepts empty text so the field can be cleared. Any other text must be a
         // valid slot name of at most 32 characters, so a 33-character name is refused.
         stationNameTextField.setController(
            ValidatingTextController.make(
               updatedText -> updatedText == null || updatedText.length() == 0
                              || (updatedText.length() <= 32 && SlotPath.isValidName(updatedText))));

         //station dir field
         stationDirTextField =
            new BTextField(toLocal(getStationPath(stationNameTextField.getText())), 50, false);

         //layout
         BFlowPane nameFlow = new BFlowPane(BHalign.left);
         // The name field, a spacing label and the step's error label share one row.
         nameFlow.add(null, stationNameTextField);
         nameFlow.add(null, new BLabel("   "));
         nameFlow.add(null, errorLabel = new BLabel("", BHalign.left));
         // The error label gets the "error" style class.
         StyleUtils.addStyleClass(errorLabel, "error");
         final BGridPane fieldEditorsGrid = new BGridPane(1);
         fieldEditorsGrid.setHalign(BHalign.left);
         fieldEditorsGrid.setValign(BValign.top);
         fieldEditorsGrid.add(null, new BLabel(LEXICON.getText("newStation.stationName")));
         fieldEditorsGrid.add(null, nameFlow);
         fieldEditorsGrid.add(null, new BLabel(LEXICON.getText("newStation.stationDir")));
         fieldEditorsGrid.add(null, stationDirTextField);
         // The delete-existing prompt has a fixed place in the grid but stays hidden until the
         // name matches an existing station.
         fieldEditorsGrid.add(null, deleteExistingStation.content());
         BCanvasPane spacer = new BCanvasPane();
         // An empty canvas 10 pixels high separates the directory field from the template list.
         spacer.setViewSize(BSize.make(0, 10));
         fieldEditorsGrid.add(null, spacer);
         fieldEditorsGrid.add(null, new BLabel(LEXICON.getText("newStation.templates")));

         stationTemplateTable = new BTable(new StationTemplateModel());
         stationTemplateTable.setMultipleSelection(false);
         // Selecting row 0 in code fires no selection event, so isStationSelected is set by hand
         // to match the table.
         stationTemplateTable.getSelection().select(0); //select the first, but it won't fire an event
         isStationSelected = true;
         //next has to be dynamic when the template table changes
         final BEdgePane fieldsAboveButtonsEdge = new BEdgePane();
         fieldsAboveButtonsEdge.setTop(fieldEditorsGrid);
         // The template table fills the center and scrolls. The name and directory fields stay
         // above it.
         fieldsAboveButtonsEdge.setCenter(new BScrollPane(stationTemplateTable));

         final BEdgePane outerEdge = new BEdgePane();
         // The same banner header is used on both steps.
         outerEdge.setTop(new BWizardHeader(BANNER, getTitle()));
         outerEdge.setCenter(new BBorderPane(fieldsAboveButtonsEdge, 10, 10, 10, 10));
         content = outerEdge;

         // selectionModified events on the table are forwarded to the model, which recomputes
         // isStationSelected and the Next button.
         Subscriber sub =
            new Subscriber() {
               public void event(BComponentEvent event) {
                  if (event.getSlot().equals(BTable.selectionModified))
                     ((StationTemplateModel)stationTemplateTable.getModel()).selectionModified();
               }
            };
         sub.subscribe(stationTemplateTable);
      }

      /**
       * Runs on every name edit and on entering the step. It keeps the Next button, the directory
       * preview and the delete-existing prompt consistent with the name.
       */
      public void stationNameTextFieldUpdated() {
         String text = stationNameTextField.getText();
         // getWizard() can be null before the wizard window exists. In that case the Next button
         // is left alone but the preview and prompt still update.
         if (getWizard() != null) {
            // Uses the same rule as the text controller, except that empty text counts as not
            // entered, so Next stays off.
            isNameEntered = SlotPath.isValidName(text) && text.length() <= 32;
            getWizard().setNextEnabled(isNameEntered && isStationSelected);
         }
         // Blank text previews the ~stations directory itself, because getStationPath returns the
         // root for a null or blank name.
         stationDirTextField.setText(toLocal(getStationPath(text)));

         // The existence check ignores case, matching the delete in finish(). For example, typing
         // "Demo" finds an existing "demo".
         boolean stationExists = false;
         if (text.length() > 0) {
            final BDirectory stations = (BDirectory)BFileSystem.INSTANCE
                  .findFile(getStationPath(null));
            if (stations != null) {
               for (BIFile kid : stations.listFiles()) {
                  if (kid.getFileName().equalsIgnoreCase(text)) {
                     stationExists = true;
                     break;
                  }
               }
            }
         }
         if (text.length() > 0 && stationExists) {
            // The prompt is reworded with the typed name on each edit, so it always names the
            // station that would be deleted.
            deleteExistingStation.setStationName(text);
            deleteExistingStation.setVisible(true);
         }
         else {
            // Hiding the prompt also clears any "station exists" error still shown on the label.
            deleteExistingStation.setVisible(false);
            errorLabel.setText("");
         }
      }

      public void enter() {
         errorLabel.setText("");
         stationNameTextFieldUpdated();
         String enteredText = stationNameTextField.getText();
         // nextEnabledMask stays 0 unless the name is a valid slot name of at most 32 characters,
         // when it becomes 2. update() receives it together with the content.
         int nextEnabledMask = 0;
         if (SlotPath.isValidName(enteredText) && enteredText.length() <= 32) {
            nextEnabledMask = 2;
         }
         update(content, nextEnabledMask);
         // Enter triggers Next, and typing focus goes to the name field.
         getWizard().setNextAsDefault();
         stationNameTextField.requestFocus();
         // Recording this step as current is what lets next() advance from it.
         currentStep = this;
      }

      public boolean validate() {
         errorLabel.setText("");
         // An existing station blocks progress unless the user chose to delete it.
         if (deleteExistingStation.isVisible() && !deleteExistingStation.isSelected()) {
            errorLabel.setText(LEXICON.getText("newStation.stationExists"));
            return false;
         }
         else if (nameAndTemplateStep.stationNameTextField.getText().length() == 0) {
            // An empty name is reported here because the text controller allows empty text.
            errorLabel.setText(LEXICON.getText("newStation.emptyStationName"));
            return false;
         }
         else if (nameAndTemplateStep.getSelectedStationTemplate() == null) {
            // Rows can be deselected, and then no template is chosen.
            errorLabel.setText(LEXICON.getText("newStation.noTemplateSelected"));
            return false;
         }
         else
            return true;
      }

      /**
       * Scans row indexes against the template list and returns the first selected template, or
       * null when none is selected. Rows map one-to-one onto templates because the table model
       * reads the same list.
       */
      public BIFile getSelectedStationTemplate() {
         BIFile ntplSelected = null;
         TableSelection sel = stationTemplateTable.getModel().getSelection();
         for (int i = 0; i < templates.size(); i++) {
            if (sel.isSelected(i)) {
               ntplSelected = templates.get(i);
               break;
            }
         }
         return ntplSelected;
      }

      public BWidget content;
      public BTextField stationNameTextField;
      public BTextField stationDirTextField;
      public BTable stationTemplateTable;
      public DeleteExistingStation deleteExistingStation;
      public BLabel errorLabel;
      /**
       * Next is enabled only while both this flag and isNameEntered are true. The table model and
       * the name update each change one of them.
       */
      public boolean isStationSelected = false;
      public boolean isNameEntered = false;
   }

   public class StationConfigStep extends Step {
      /**
       * Lays out the admin users area on top, template config in the center, encryption at the
       * bottom, and the follow-up action choice below all of them.
       */
      public StationConfigStep() {
         errorLabel = new BLabel("", BHalign.left);
         stationConfigErrorLabel = new BLabel("", BHalign.left);
         StyleUtils.addStyleClass(errorLabel, "error");
         StyleUtils.addStyleClass(stationConfigErrorLabel, "error");
         // lblResetPass is created by its field initializer, so it exists before this constructor
         // styles it.
         StyleUtils.addStyleClass(lblResetPass, "strong");

         final BEdgePane outerEdge = new BEdgePane();
         // outerEdge becomes the parent of the set-password dialog.
         outerEdge.setTop(new BBorderPane(buildAdminUsersPane(outerEdge), 10, 10, 5, 10));
         outerEdge.setCenter(new BBorderPane(buildTemplatePane(), 0, 0, 0, 10));
         outerEdge.setBottom(new BBorderPane(buildEncryptionPane(), 10, 10, 5, 10));

         final BEdgePane headerEdge = new BEdgePane();
         headerEdge.setTop(new BWizardHeader(BANNER, getTitle()));
         headerEdge.setCenter(outerEdge);

         // The group must exist before buildFinalActionsPane adds its commands, so that the
         // follow-up radios act as one exclusive choice.
         finalActionsGroup = new ToggleCommandGroup();
         headerEdge.setBottom(new BBorderPane(buildFinalActionsPane(), 10, 10, 10, 10));
         content = headerEdge;
      }

      /**
       * Builds the admin users table and the Set Password button. The password editors sit in a
       * grid that is not placed on the page and is shown inside a dialog each time the button is
       * pressed.
       */
      private BEdgePane buildAdminUsersPane(BWidget parent) {
         final BGridPane resetPassGrid = new BGridPane(1);
         final BGridPane resetPassEditors = new BGridPane(1);

         adminUsersTable = new BTable(new AdminUsersModel());
         adminUsersTable.setMultipleSelection(false);
         // As with the template table, selecting row 0 in code fires no event, so isUserSelected
         // is set by hand.
         adminUsersTable.getSelection().select(0); //select the first, but it won't fire an event
         isUserSelected = true;

         adminPass0 = new BPasswordFE();
         adminPass1 = new BPasswordFE();
         // Both editors start empty so the dialog never opens with a value already in it.
         adminPass0.loadValue(BPassword.make(""));
         adminPass1.loadValue(BPassword.make(""));

         //layout
         resetPassEditors.add(null, lblResetPass);
         resetPassEditors.add(null, new BLabel(" "));
         // Each editor is paired with its label in the dialog grid.
         LabelUtil.addLabelWidgetPair(resetPassEditors,
            LEXICON.getText("newStation.adminPasswordShort"),
            adminPass0);
         LabelUtil.addLabelWidgetPair(resetPassEditors,
            LEXICON.getText("newStation.adminPasswordConfirmShort"),
            adminPass1);

         resetPassGrid.add(null, resetPassEditors);

         // This step's errorLabel lives inside the dialog grid, so messages from
         // validateCredentials appear in the password dialog.
         resetPassGrid.add(null, errorLabel);
         resetPassGrid.add(null, new BLabel(" "));
         btnSetPassword = new BButton(LEXICON.getText("newStation.adminPasswordSetPassword")) {
            public void doInvokeAction(CommandEvent e) {
               // The selected row indexes adminUsers, the same list the table model reads, so the
               // row and the user line up.
               int userIdx = adminUsersTable.getSelection().getRow();
               boolean valid = false;
               BUser changedUser = adminUsers.get(userIdx);
               // The dialog's heading names the user whose password is being reset.
               lblResetPass.setText(LEXICON
                  .getText("newStation.adminPasswordReset", new Object[]{changedUser.getName()}));
               // The dialog reopens until a valid entry is saved or the dialog returns CANCEL. The
               // password fields are cleared on every pass so an entry is not left in the editor.
               while (true) {
                  // Each pass shows the same grid, so an error left by the previous
                  // validateCredentials call is still visible.
                  int res = BDialog.open(parent,
                     LEXICON.getText("newStation.adminPasswordSetPassword", new Object[]{changedUser.getName()}),
                     resetPassGrid,
                     BDialog.OK_CANCEL);
                  // OK with matching, acceptable passwords saves and ends the loop. OK with a
                  // failed check falls through and the dialog reopens with the error shown.
                  if (res == BDialog.OK && validateCredentials()) {
                     try {
                        // newPass holds the value that setPassword writes into the station.
                        newPass = (BPassword)adminPass0.saveValue();
                        setPassword(changedUser, newPass);
                        stationConfigErrorLabel.setText("");
                        // Resetting any one admin user is enough for the step to validate.
                        isPasswordReset = true;
                        // The username goes into changedUsers, which drives the table's modified
                        // column.
                        addUserToLabel(changedUser);
                     } catch (Exception ex) {
                        // Only the message is logged; the stack trace is attached just when FINE
                        // logging is enabled.
                        LOG.log(Level.INFO, "Error reading password. Cause is: " + ex.getMessage(),
                           LOG.isLoggable(Level.FINE) ? ex : null); //include stack trace only if debug level is set
                     }
                     // valid is set even after a logged save failure, so the dialog still closes.
                     valid = true;
                  }
                  else if (res == BDialog.CANCEL)
                     break;

                  //clear the password fields
                  adminPass0.loadValue(BPassword.make(""));
                  // The editors are cleared on every pass, whether the entry was saved, cancelled
                  // or rejected.
                  adminPass1.loadValue(BPassword.make(""));
                  // The loop exits only after clearing, so a saved password never stays in the
                  // editors.
                  if (valid)
                     break;
               }
               // The dialog's error is cleared so it opens blank next time.
               errorLabel.setText("");
            }
         };
         btnSetPassword.setEnabled(true);

         final BEdgePane adminUserGrid = new BEdgePane();
         adminUserGrid.setCenter(new BScrollPane(adminUsersTable));

         BGridPane setPassGrid = new BGridPane(1);
         setPassGrid.add(null, btnSetPassword);
         setPassGrid.setHalign(BHalign.left);
         adminUserGrid.setBottom(setPassGrid);

         final BEdgePane topGrid = new BEdgePane();
         // The section heading uses the large bold header style.
         topGrid.setTop(getHeaderLabel("newStation.adminPassword.title"));
         topGrid.setCenter(new BBorderPane(adminUserGrid, 10, 10, 10, 10));
         // The readout grid holds stationConfigErrorLabel, which shows the "must reset password"
         // message.
         topGrid.setBottom(buildReadoutGrid());
         return topGrid;
      }

      /**
       * A single-column grid around stationConfigErrorLabel keeps it left-aligned under the users
       * table.
       */
      private BGridPane buildReadoutGrid() {
         BGridPane readoutGrid = new BGridPane(1);
         readoutGrid.setHalign(BHalign.left);
         readoutGrid.add(null, stationConfigErrorLabel);
         return readoutGrid;
      }

      /**
       * Adds one radio per follow-up action: open the local bog (selected by default), one entry
       * per open platform daemon session, an open-new-platform fallback when no daemon session
       * exists, and a do-nothing choice. The group's selection picks which FinishCommand runs
       * after finish().
       */
      private BGridPane buildFinalActionsPane() {
         BGridPane finalActionsGrid = new BGridPane(1);
         finalActionsGrid.setHalign(BHalign.left);
         finalActionsGrid.add(null, getHeaderLabel("newStation.finish.title"));
         finalActionsGrid.add(null, new BLabel(LEXICON.getText("newStation.finishHeader")));
         ToggleCommand finish;
         finalActionsGrid.add(null, radioWidget(finish = new OpenLocalBogFinishCommand()));
         finalActionsGroup.add(finish);

         //find all daemon sessions
         boolean atLeastOne = false;
         // The pane is built once, in the wizard's constructor, so sessions opened later are not
         // offered.
         for (BISession ses : BLocalHost.INSTANCE.getChildSessions()) {
            if (ses instanceof BDaemonSession) {
               atLeastOne = true;
               finalActionsGrid.add(
                  null,
                  radioWidget(finish = new SessionFinishCommand((BDaemonSession)ses)));
               finalActionsGroup.add(finish);
            }
         }
         // The open-new-platform choice appears only when no daemon session was found.
         if (!atLeastOne) {
            finalActionsGrid.add(null, radioWidget(finish = new OpenNewPlatformFinishCommand()));
            finalActionsGroup.add(finish);
         }

         // The do-nothing choice is added last, after any session entries.
         finalActionsGrid.add(null, radioWidget(finish = new NoFinishCommand()));
         finalActionsGroup.add(finish);
         return finalActionsGrid;
      }

      /**
       * Template Pane Stuff
       */
      private BPane buildTemplatePane() {
         // enter() fills this grid with one editor per eligible template config property, and
         // hides templateHeader when there are none.
         final BEdgePane templatePane = new BEdgePane();
         templateHeader = getHeaderLabel("newStation.templateConfig.title");
         templatePane.setTop(templateHeader);
         
         templateConfigGrid = new BGridPane(1);
         templateConfigGrid.setHalign(BHalign.left);
         templateConfigGrid.setValign(BValign.top);

         final BScrollPane scrollPane = new BScrollPane(templateConfigGrid);
         // Scroll bars and border appear only when the editors overflow.
         scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
         scrollPane.setBorderPolicy(BScrollBarPolicy.asNeeded);
         // The viewport takes the theme's control background so the editors do not sit on a bare
         // area.
         scrollPane.setViewportBackground(Theme.scrollPane().getControlBackground(scrollPane));
         templatePane.setCenter(scrollPane);
         return templatePane;
      }

      /**
       * Encryption Pane Stuff
       */

      private BGridPane buildEncryptionPane() {
         // Builds the encryption section: a heading with a help link, the use-encryption checkbox,
         // two passphrase radios, the custom passphrase and confirm editors, and a separate error
         // label.
         BGridPane encryptionPane = new BGridPane(1);

         BGridPane labelPane = new BGridPane(2);
         labelPane.add(null, getHeaderLabel("newStation.encryption.title"));
         BButton helpButton =
            new BButton(new HtmlHelpCommand(
               labelPane,
               LEXICON.getText("newStation.encryption.help.title"),
               LEXICON.getText("newStation.encryption.help"),
               BSize.make(500, 400),
               null));
         // The help opens from a button styled as a hyperlink beside the heading.
         helpButton.setButtonStyle(BButtonStyle.hyperlink);
         labelPane.add(null, helpButton);
         encryptionPane.add(null, labelPane);

         // The checkbox command enables and disables the controls below it. They start disabled.
         useEncryptionCheckBox = new BCheckBox(getEncryptionCheckboxToggleCommand(encryptionPane));
         encryptionPane.add(null, useEncryptionCheckBox);

         // Radio buttons for system vs custom passphrase
         systemPassphraseButton = getPassphraseRadioButton(encryptionPane, "newStation.encryption.radio.systemPassphrase", false);
         // getPassphraseRadioButton creates both radios disabled, so they stay inactive until
         // encryption is ticked.
         customPassphraseButton = getPassphraseRadioButton(encryptionPane, "newStation.encryption.radio.customPassphrase", true);

         // Grouping the two radio commands makes system and custom passphrases mutually exclusive.
         ToggleCommandGroup<ToggleCommand> encryptionCommandGroup = new ToggleCommandGroup<>();
         encryptionCommandGroup.add((ToggleCommand)systemPassphraseButton.getCommand());
         encryptionCommandGroup.add((ToggleCommand)customPassphraseButton.getCommand());

         // The system passphrase is the default choice.
         systemPassphraseButton.setSelected(true);

         encryptionPane.add(null, systemPassphraseButton);
         encryptionPane.add(null, customPassphraseButton);

         // A grid for the passphrase fields, disabled unless the custom passphrase button is selected
         BGridPane passwordPane = new BGridPane(2);
         // Both passphrase editors start disabled, because the custom radio is not selected.
         stationEncryptionPasswordFE = new BPasswordFE();
         stationEncryptionPasswordFE.setEnabled(false);
         stationEncryptionConfirmFE = new BPasswordFE();
         stationEncryptionConfirmFE.setEnabled(false);

         passwordPane.add(null, new BLabel(LEXICON.getText("newStation.bogPass0")));
         passwordPane.add(null, stationEncryptionPasswordFE);

         passwordPane.add(null, new BLabel(LEXICON.getText("newStation.bogPass1")));
         passwordPane.add(null, stationEncryptionConfirmFE);

         encryptionPane.add(null, passwordPane);
         // Encryption errors get their own label so they do not overwrite the password or config
         // messages.
         encryptionErrorLabel = new BLabel("", BHalign.left);
         StyleUtils.addStyleClass(encryptionErrorLabel, "error");
         encryptionPane.add(null, encryptionErrorLabel);

         encryptionPane.setHalign(BHalign.left);
         return encryptionPane;
      }

      private ToggleCommand getEncryptionCheckboxToggleCommand(BGridPane encryptionPane) {
         // Turning encryption on enables both radios, and enables the editors only while the
         // custom radio is selected. Turning it off disables all four controls.
         return new ToggleCommand(encryptionPane, LEXICON.getText("newStation.encryption.checkbox")) {
            @Override
            public CommandArtifact doInvoke() {
               if (useEncryptionCheckBox.isSelected()) {
                  systemPassphraseButton.setEnabled(true);
                  customPassphraseButton.setEnabled(true);
                  stationEncryptionPasswordFE.setEnabled(customPassphraseButton.isSelected());
                  stationEncryptionConfirmFE.setEnabled(customPassphraseButton.isSelected());
               }
               else {
                  systemPassphraseButton.setEnabled(false);
                  customPassphraseButton.setEnabled(false);
                  stationEncryptionPasswordFE.setEnabled(false);
                  stationEncryptionConfirmFE.setEnabled(false);
               }
               return null;
            }

         };
      }

      /**
       * The radio wraps a command that sets whether the passphrase editors are enabled. It starts
       * disabled like the rest of the section.
       */
      private BRadioButton getPassphraseRadioButton(BWidget owner, String lexiconKey, boolean enablePasswordFEs) {
         ToggleCommand radioCommand = getEncryptionPassphraseToggleCommand(owner, lexiconKey, enablePasswordFEs);
         BRadioButton passphraseButton = new BRadioButton(radioCommand);
         passphraseButton.setEnabled(false);
         return passphraseButton;
      }

      private ToggleCommand getEncryptionPassphraseToggleCommand(BWidget owner, String lexiconKey, boolean enablePasswordFEs) {
         // The custom radio passes true and the system radio false, so choosing a radio enables or
         // disables the editors, then defers to ToggleCommand.doInvoke.
         return new ToggleCommand(owner, LEXICON, lexiconKey) {
            @Override
            public CommandArtifact doInvoke() throws Exception {
               stationEncryptionPasswordFE.setEnabled(enablePasswordFEs);
               stationEncryptionConfirmFE.setEnabled(enablePasswordFEs);
               return super.doInvoke();
            }
         };
      }

      private BLabel getHeaderLabel(String lexiconKey) {
         // Section headings are lexicon text in the theme's large bold label font, aligned left.
         return new BLabel(LEXICON.getText(lexiconKey), Theme.label().getLargeBoldFont(), BHalign.left);
      }

      /**
       * Each username is kept once, so resetting the same user twice does not add a second entry.
       */
      private void addUserToLabel(BUser user) {
         if (!changedUsers.contains(user.getUsername()))
            changedUsers.add(user.getUsername());
      }

      /**
       * Opens the temporary bog and replaces the named user's authenticator with a password
       * authenticator built from newPass and the PBKDF2-HMAC-SHA256 encoding type. The caller
       * assigns newPass just before this call.
       */
      private void setPassword(BUser user, BPassword pass) {
         // Uses the first service container and its first user service, the same positions enter()
         // used to list the admin users.
         final BBogSpace space = (BBogSpace)stationFile.open();
         final BStation station = (BStation)space.getRootComponent();
         final BServiceContainer[] svcCntnrs = station.getChildren(BServiceContainer.class);
         final BUserService[] userSvcs =
            svcCntnrs[0].getChildren(BUserService.class); // HACK: this assumes that there's only one
         // user source, which should always be the case in a template

         userSvcs[0].get(user.getName()).asComplex().set("authenticator",
            new BPasswordAuthenticator(BPassword.make(
               AccessController.doPrivileged((PrivilegedAction<String>)newPass::getValue),
               BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE)));
      }

      /**
       * Rebuilds the temporary station only when the name or template changed since the last
       * entry. Going back and forward with both unchanged keeps the temporary station, the reset
       * password and the edited config values.
       */
      public void enter() {
         errorLabel.setText("");
         encryptionErrorLabel.setText("");
         // changedUsers is cleared on every entry, even when the temporary station is kept.
         changedUsers.clear();
         String nameTemp = null;
         try {
            final String stationName = nameAndTemplateStep.stationNameTextField.getText();
            // The temporary station sits beside the real one. For example, "Plant" is built in
            // ~stations/PlantTemp/config.bog and moved to ~stations/Plant on finish.
            nameTemp = stationName + "Temp";
            final BINtplFile ntpl = (BINtplFile)nameAndTemplateStep.getSelectedStationTemplate();
            FilePath stationConfigPath = getStationPath(nameTemp).merge("config.bog");
            // A changed name gives a new config path, and a new template gives a new file path.
            // Either one triggers a full rebuild.
            if (!stationConfigPath.equals(lastStationConfigPath) ||
                !ntpl.getFilePath().equals(lastSelectedTemplatePath)) {
               lastSelectedTemplatePath = ntpl.getFilePath();
               lastStationConfigPath = stationConfigPath;
               // A rebuilt station has fresh template passwords, so the admin reset must be done
               // again.
               isPasswordReset = false;
               // The previous temporary station is closed and its whole directory deleted before
               // the new one is built.
               if (stationFile != null) {
                  stationFile.close();
                  BFileSystem.INSTANCE.delete(stationFile.getFilePath().getParent());
                  stationFile = null;
               }
               // Sets the category mask from the string "1" and the typed station name on the
               // template's base component before it is encoded.
               final BStation station = (BStation)ntpl.getBaseComponent();
               station.setCategoryMask(BCategoryMask.make("1"), null);
               station.setStationName(stationName);

               // Reads users from the first service container's first user service. setPassword
               // and validate() look at the same positions.
               final BServiceContainer[] svcCntnrs = station.getChildren(BServiceContainer.class);
               final BUserService[] userSvcs =
                  svcCntnrs[0].getChildren(BUserService.class); // HACK: this assumes that there's only one
               // user source, which should always be the case in a template
               final BUser[] itms = userSvcs[0].getChildren(BUser.class);
               // A user counts as admin when one of its role ids equals "admin" exactly. The roles
               // are a Set, so each user is added at most once.
               adminUsers.clear();
               for (BUser itm : itms) {
                  Set<String> roles = itm.getRoleIds();
                  for (String s : roles)
                     if (s.equals("admin"))
                        adminUsers.add(itm);
               }

               // The manifest is read before the template is closed below.
               TemplateManifest tm = ntpl.getTemplateManifest(); // returns a TemplateManifest object
               FilePath stationPath = getStationPath(nameTemp);
               FilePath sharedPath = stationPath.merge("shared");

               // When the template has station files, they are copied into the station directory
               // and the template's px and image files are not copied. Without station files, its
               // px and images go under shared.
               boolean stationFilesFound = copyStationFiles(ntpl, stationPath);
               if (!stationFilesFound) {
                  copyPxFiles(ntpl, sharedPath, false);
                  copyImageFiles(ntpl, sharedPath, false);
               }
               // The template is closed once its files and manifest have been read.
               ntpl.close();

               // Extract subtemplates and store these into shared as separate ntpl files
               Iterator iter = tm.subtemplates.iterator();
               // Each subtemplate in the manifest is processed in turn.
               while (iter.hasNext()) {
                  Object st = iter.next();
                  TemplateManifest.Subtemplate subtemplate = (TemplateManifest.Subtemplate)st;

                  String stFileOrd = subtemplate.ntplFileOrd;
                  String stLocation = subtemplate.locationOrd;
                  // Removes the "slot:" scheme, so "slot:/Drivers/Ahu" becomes "/Drivers/Ahu"
                  // before it is parsed as a slot path.
                  if (stLocation.startsWith("slot:"))
                     stLocation = stLocation.substring(5);
                  SlotPath stSlotPath = new SlotPath(stLocation);
                  // Removes the "file:" scheme, so "file:^t/ahu.ntpl" becomes "^t/ahu.ntpl" for
                  // the file system lookup.
                  if (stFileOrd.startsWith("file:"))
                     stFileOrd = stFileOrd.substring(5);

                  FilePath filePath = new FilePath(stFileOrd);
                  BIFile file = BFileSystem.INSTANCE.findFile(filePath);
                  // A subtemplate entry whose file is missing or is not an ntpl is skipped.
                  if (file instanceof BINtplFile) {
                     BINtplFile ntplFile = (BINtplFile)file;
                     // A subtemplate's px files go under shared/px/deploy/<base component name>
                     // and its images under shared/images/deploy/<base component name>, unless the
                     // manifest supplies a source folder.
                     copyPxFiles(ntplFile, sharedPath, true);
                     copyImageFiles(ntplFile, sharedPath, true);
                     ((BINtplFile)file).close();

                     // The subtemplate file itself is copied into shared/template/<vendor>.
                     copyNtplFile(ntplFile, sharedPath);

                     // Reset px paths within subtemplate
                     BComponent stRoot = getSubtemplateRoot(station, stSlotPath);
                     if (stRoot != null) {
                        // For a base component named "Ahu", a view whose px ord ends in "/main.px"
                        // is set to "^px/deploy/Ahu/main.px". Only the text after the last slash
                        // is kept.
                        FilePath pxpath = new FilePath("^px/deploy/"
                           + ntplFile.getBaseComponent().getName());
                        BPxView[] pxViews = CompUtil.getDescendants(stRoot, BPxView.class);
                        for (BPxView pxView : pxViews) {
                           String pxOrdString = pxView.getPxFile().toString();
                           int i = pxOrdString.lastIndexOf('/');
                           String pxFileName = pxOrdString.substring(i + 1);
                           FilePath newPxpath = pxpath.merge(pxFileName);
                           pxView.setPxFile(BOrd.make(newPxpath));
                        }
                     }
                  }
               }

               // This gets saved in the temporary station dir.
               stationFile = (BBogFile)BFileSystem.INSTANCE.makeFile(stationConfigPath);
               // Encodes the modified template station as a zipped value document into the new
               // config.bog in the temporary directory.
               final ValueDocEncoder encoder =
                  new ValueDocEncoder(new BufferedOutputStream(stationFile.getOutputStream()));
               encoder.setZipped(true);
               encoder.encodeDocument(station);
               // Closing the encoder finishes the write before the bog is opened again by
               // setPassword or validate().
               encoder.close();

               // The config here is read from the in-memory station. saveTemplateConfig later
               // reads it again from the saved bog.
               templateConfig = BTemplateConfig.getConfigForRoot(station);
               // Get slot facets for template-config fields.
               templateConfigGrid.removeAll();
               // The old editors are dropped so a new template shows only its own properties.
               templateConfigFieldEditors.clear();
               for (SlotCursor<Property> c = templateConfig.getProperties(); 
                  c.next(); ) {
                  
                  // Frozen properties, displayNames and ConfigBinding-typed properties get no
                  // editor.
                  if (c.property().isFrozen()
                     || c.property().getName().equals("displayNames")
                     || c.property().getType().getTypeName().equals("ConfigBinding")) {
                     continue;
                  }
                  
                  // Each editor's context carries the property's slot facets on top of the shell
                  // context.
                  Context feContext = new BasicContext(shell.getContext(),
                     templateConfig.getSlotFacets(c.property()));
                  // The editor receives a copy of the current value.
                  BValue value = templateConfig.get(c.property())
                        .newCopy(true);
                  BWbFieldEditor fieldEditor = BWbFieldEditor.makeFor(value, feContext, shell);
                  // A property with no matching editor type is logged and left off the grid.
                  if (fieldEditor == null) {
                     LOG.log(Level.WARNING,
                        "No field editor available for "
                           + templateConfig.getDisplayName(c.property(), shell.getContext()));
                     continue;
                  }

                  // A PropertySheetFE gets no label above it. Every other editor gets a label row
                  // with the property's display name.
                  if (!fieldEditor.getType()
                        .getTypeName()
                        .equals("PropertySheetFE")) {
                     templateConfigGrid
                        .add(null,
                           new BLabel(templateConfig.getDisplayName(c.property(), shell.getContext())));
                  }
                  templateConfigGrid.add(null, fieldEditor);
                  // The LinkedHashMap keeps grid order, so validate and save follow it, and
                  // findFirst below is the topmost editor.
                  templateConfigFieldEditors.put(c.property(), fieldEditor);
                  fieldEditor.loadValue(value, feContext);
               }
            } // endif new template or config file
            // The step is marked current before update, and it is updated with 5 whether or not a
            // rebuild happened.
            currentStep = this;
            update(content, 5);
            // Focus goes to the first config editor, and the heading is shown only when there are
            // editors.
            if (!templateConfigFieldEditors.isEmpty()) {
               templateConfigFieldEditors.values().stream().findFirst().get().requestFocus();
               // make sure templateHeader visible when templateConfigFieldEditors are visible
               templateHeader.setVisible(true);
            }
            else {
               // make sure templateHeader is not visible when there's no templateConfigFieldEditors
               templateHeader.setVisible(false);
            }
         } catch (RuntimeException re) {
            // Runtime exceptions pass through unchanged. Checked ones are wrapped so enter() needs
            // no throws clause.
            throw re;
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      }

      /**
       * Looks up the path from the second name onward, so the first name is not resolved. Fewer
       * than two names gives null. A failed lookup prints the stack trace and gives null, which
       * skips the px rewrite.
       */
      private BComponent getSubtemplateRoot(BComponent station, SlotPath templateRoot) {
         String[] names = templateRoot.getNames();
         if (names.length < 2)
            return null;
         try {
            BComponent comp = station;
            for (int i = 1; i < names.length; i++)
               comp = comp.get(names[i]).asComponent();
            return comp;
         } catch (Exception ex) {
            ex.printStackTrace();
         }
         return null;
      }

      private void copyNtplFile(BINtplFile ntpl, FilePath sharedPath) throws Exception {
         BIFile file = (BIFile)ntpl;
         TemplateManifest tm = ntpl.getTemplateManifest();
         FilePath path = sharedPath.merge("template/" + tm.vendor);
         FilePath filePath = path.merge(file.getFileName());

         BIFile _file = BFileSystem.INSTANCE.findFile(filePath);
         if (_file != null) {
            // An existing file equal to the source is left as it is, so the copy is skipped.
            if (_file.equals(file)) {
               return;
            }
            BFileSystem.INSTANCE.delete(filePath, shell.getContext());
         }
         // The vendor folder is created before the copy.
         BDirectory imDir = BFileSystem.INSTANCE.makeDir(path, shell.getContext());
         Mark mark = new Mark((BObject)file, file.getFileName());
         mark.copyTo(imDir, shell.getContext());
      }

      /**
       * Copies each px file of the template. The default folder is shared/px, or
       * shared/px/deploy/<base component name> for a subtemplate. When the manifest has a px
       * resource for the file, its source ord sets the folder, and that folder also stays in use
       * for the following files.
       */
      private void copyPxFiles(BINtplFile ntpl, FilePath sharedPath, boolean isSubTemplate)
            throws Exception {
         TemplateManifest tm = ntpl.getTemplateManifest();
         String path = isSubTemplate ? "px/deploy/" + ntpl.getBaseComponent().getName() : "px";
         FilePath pxpath = sharedPath.merge(path);
         for (PxFileRef pxrf : ntpl.getPxFiles()) {
            TemplateManifest.Resource pxResource = tm.getResource(pxrf.getPxName(), "px");
            if (pxResource != null) {
               String pxOrd = pxResource.sourceOrd;
               // Worked example: source "file:^px/site/main.px" with name "main.px" becomes
               // "px/site/main.px", then "px/site", so the file goes to shared/px/site. A source
               // of exactly "file:^main.px" becomes "", so the file goes to shared itself.
               pxOrd = pxOrd.replace("file:^", "");
               if (pxOrd.equals(pxResource.name))
                  pxOrd = "";
               else
                  pxOrd = pxOrd.replace("/" + pxResource.name, "");
               pxpath = sharedPath.merge(pxOrd);
            }
            // copyFile copies only files whose manifest source starts with "file:^".
            copyFile(pxrf.getPxFile(), "px", pxpath, tm);
         }
      }

      /**
       * Works like copyPxFiles for image files. The default folder is shared/px for a top-level
       * template, or shared/images/deploy/<base component name> for a subtemplate.
       */
      private void copyImageFiles(BINtplFile ntpl, FilePath sharedPath, boolean isSubTemplate)
            throws Exception {
         TemplateManifest tm = ntpl.getTemplateManifest();
         String path = isSubTemplate ? "images/deploy/" + ntpl.getBaseComponent().getName() : "px";
         FilePath pxpath = sharedPath.merge(path);
         for (BImageFile imag : ntpl.getPxImageFiles()) {
            TemplateManifest.Resource imageResource =
               tm.getResource(imag.getFileName(), "image");
            if (imageResource != null) {
               // The same source-ord trimming as for px files: "file:^img/logo.png" named
               // "logo.png" gives the folder shared/img.
               String pxOrd = imageResource.sourceOrd;
               pxOrd = pxOrd.replace("file:^", "");
               if (pxOrd.equals(imageResource.name))
                  pxOrd = "";
               else
                  pxOrd = pxOrd.replace("/" + imageResource.name, "");
               pxpath = sharedPath.merge(pxOrd);
            }
            // The manifest is fetched again for the copy; it is the same one used for lookup
            // above.
            copyFile(imag, "image", pxpath, ntpl.getTemplateManifest());
         }
      }

      /**
       * Copies the template's station files into the station directory, keeping each file's folder
       * relative to the template. Returns false only when there are none, so the caller copies px
       * and images instead.
       */
      private boolean copyStationFiles(BINtplFile ntpl, FilePath stationPath) throws Exception {
         BDataFile[] stationFiles = ntpl.getStationFiles();
         if (stationFiles == null || stationFiles.length == 0)
            return false;
         for (BDataFile dFile : stationFiles) {
            // Takes the parent folder's body and keeps the text after its first colon. For
            // example, "x:config/a" becomes "config/a". A body with no colon is kept whole,
            // because indexOf gives -1.
            String relativeDirPath = dFile.getFilePath().getParent().getBody();
            relativeDirPath = relativeDirPath.substring(relativeDirPath.indexOf(':') + 1);
            FilePath fullDirPath = stationPath.merge(relativeDirPath);
            FilePath fullFilePath = fullDirPath.merge(dFile.getFileName());
            BIFile existingFile = BFileSystem.INSTANCE.findFile(fullFilePath);
            if (existingFile != null) {
               // An equal file is skipped. A different one is deleted, then copied fresh below.
               if (existingFile.equals(dFile))
                  continue;
               BFileSystem.INSTANCE.delete(fullFilePath, shell.getContext());
               existingFile = null;
            }
            if (existingFile == null) {
               BDirectory dir =
                  BFileSystem.INSTANCE.makeDir(fullDirPath, shell.getContext());
               Mark mark = new Mark(dFile, dFile.getFileName());
               mark.copyTo(dir, shell.getContext());
            }
         }
         return true;
      }

      /**
       * Copies f into sharedPath only when the manifest lists it under fileType with a source
       * starting "file:^". An equal existing file is left in place; a different existing file is
       * deleted before that check.
       */
      private void copyFile(BIFile f, String fileType, FilePath sharedPath, TemplateManifest tm)
            throws Exception {
         FilePath filePath = sharedPath.merge(f.getFileName());
         BIFile _file = BFileSystem.INSTANCE.findFile(filePath);
         if (_file != null) {
            if (_file.equals(f))
               return;
            BFileSystem.INSTANCE.delete(filePath, shell.getContext());
         }
         TemplateManifest.Resource res = tm.getResource(f.getFileName(), fileType);
         if (res != null && res.sourceOrd.startsWith("file:^")) {
            BDirectory imDir = BFileSystem.INSTANCE.makeDir(sharedPath, shell.getContext());
            Mark mark = new Mark((BObject)f, f.getFileName());
            mark.copyTo(imDir, shell.getContext());
         }
      }

      /**
       * Checks the dialog's two password editors. It fails when either value cannot be read, when
       * they differ, when the default strength rule rejects the password, or when the password
       * equals the station name ignoring case. Each failure except the first puts a message on
       * errorLabel.
       */
      public boolean validateCredentials() {
         //check for mis-match
         BPassword pass0;
         BPassword pass1;
         try {
            pass0 = (BPassword)adminPass0.saveValue();
            pass1 = (BPassword)adminPass1.saveValue();
         } catch (Throwable e) {
            return false;
         }

         // Values are compared exactly, so "Abc1" and "abc1" count as a mismatch here.
         if (!AccessController.doPrivileged((PrivilegedAction<String>)pass0::getValue)
               .equals(AccessController.doPrivileged((PrivilegedAction<String>)pass1::getValue))) {
            errorLabel.setText(LEXICON.getText("newStation.adminPasswordMismatch"));
            return false;
         }

         //check for valid
         try {
            final String password = AccessController.doPrivileged((PrivilegedAction<String>)pass0::getValue);
            // isPasswordValid signals failure by throwing, and its message is shown through the
            // catch below.
            BPasswordStrength.DEFAULT.isPasswordValid(password);

            //don't allow the user's password to be the same as the station name
            if (!AccessController.doPrivileged((PrivilegedAction<String>)pass0::getValue)
                  .equalsIgnoreCase(nameAndTemplateStep.stationNameTextField.getText())) {
               return true;
            }
            else {
               // For a station named "Plant", the password "plant" is refused because the
               // comparison ignores case.
               errorLabel.setText(Lexicon.make("baja").getText("user.strongPassword.matchStation"));
               return false;
            }
         } catch (Exception ex) {
            errorLabel.setText(ex.getMessage());
            return false;
         }
      }

      /**
       * Runs when Finish is pressed. The order of checks decides which message the user sees
       * first.
       */
      @Override
      public boolean validate() {
         errorLabel.setText("");
         encryptionErrorLabel.setText("");

         // The step cannot finish until at least one admin password has been reset.
         if (!isPasswordReset) {
            stationConfigErrorLabel
               .setText(LEXICON.getText("newStation.adminPasswordMustReset"));
            return false;
         }
         
         // Opens the temporary bog to confirm it has a service container and a user service before
         // anything is saved.
         final BBogSpace space =
            (BBogSpace)stationFile.open();
         final BStation station = (BStation)space.getRootComponent();
         final BServiceContainer[] svcCntnrs = station.getChildren(BServiceContainer.class);
         if (svcCntnrs == null || svcCntnrs.length == 0) {
            errorLabel.setText(
               LEXICON.getText("newStation.invalidTemplateFile.noServiceContainer"));
            return false;
         }
         final BUserService[] userSvcs =
            svcCntnrs[0].getChildren(BUserService.class); // HACK: this assumes that there's only one

         if (userSvcs == null || userSvcs.length == 0) {
            errorLabel
               .setText(LEXICON.getText("newStation.invalidTemplateFile.noUserService"));
            return false;
         }
         
         // Each editor's saveValue is tried only to check its value. The values are written to the
         // station later, by saveTemplateConfig. A failure marks the editor modified and names the
         // property in the error.
         for (Map.Entry<Property, BWbFieldEditor> templateConfigEntry : templateConfigFieldEditors.entrySet()) {
            BWbFieldEditor fieldEditor = templateConfigEntry.getValue();
            try {
               fieldEditor.saveValue(shell.getContext());
            }
            catch (Exception e) {
               fieldEditor.setModified();
               errorLabel.setText(templateConfig.getDisplayName(templateConfigEntry.getKey(), shell.getContext()) + " : " +
                  e.getLocalizedMessage());
               return false;
            }
         }
            
         // Passphrases are checked only when encryption is on and the custom radio is chosen. The
         // system passphrase needs no input.
         if (useEncryptionCheckBox.isSelected() && customPassphraseButton.isSelected()) {
            if (!validateEncryptionPassphrases()) {
               return false;
            }
         }

         return true;
      }

      /**
       * Fails with a message on the encryption label when a value cannot be read or is null, when
       * the two values do not match each other, or when the default strength rule rejects the
       * passphrase.
       */
      private boolean validateEncryptionPassphrases() {
         BPassword encryptionPassword;
         BPassword encryptionConfirm;
         try {
            encryptionPassword = (BPassword) stationEncryptionPasswordFE.saveValue();
            encryptionConfirm = (BPassword) stationEncryptionConfirmFE.saveValue();
         } catch (Exception e) {
            encryptionErrorLabel.setText(LEXICON.getText("newStation.encryption.finish.noPassphrase"));
            LOG.log(Level.WARNING, "Could not read passphrases: " + e.getMessage(),
               LOG.isLoggable(Level.FINE) ? e : null); // include stack trace only if debug level is set
            return false;
         }
         if (encryptionPassword == null || encryptionConfirm == null) {
            encryptionErrorLabel.setText(LEXICON.getText("newStation.encryption.finish.noPassphrase"));
            return false;
         }
         // The match is checked in both directions, and either failure reports a mismatch.
         if (!encryptionPassword.validate(encryptionConfirm) || !encryptionConfirm.validate(encryptionPassword)) {
            encryptionErrorLabel.setText(LEXICON.getText("newStation.encryption.finish.passphrasesDoNotMatch"));
            return false;
         }
         try {
            BPasswordStrength.DEFAULT.isPasswordValid(AccessController.doPrivileged(
               (PrivilegedAction<String>) encryptionPassword::getValue)
            );
         } catch (Exception e) {
            // The strength rule's own localized message is shown.
            encryptionErrorLabel.setText(e.getLocalizedMessage());
            return false;
         }
         return true;
      }
      
      /**
       * Called from finish() after validate(). Reopens the temporary bog, sets each editor's value
       * on the station's template config by property name, removes the config from the station
       * root, and saves the bog.
       */
      void saveTemplateConfig() {
         BBogSpace space = (BBogSpace)stationFile.open();
         BStation station = (BStation)space.getRootComponent();
         templateConfig = BTemplateConfig.getConfigForRoot(station);
            
         // Set slot values.
         for (Map.Entry<Property, BWbFieldEditor> editorEntry : templateConfigFieldEditors.entrySet()) {
            try {
               templateConfig.set(editorEntry.getKey()
                     .getName(),
                  (BValue)editorEntry.getValue().saveValue(shell.getContext()));
            } catch (Exception e) {
               // A value that cannot be saved stops the finish with a localized error wrapping the
               // cause.
               throw new LocalizableRuntimeException("wbutil", "newStation.saveError.saveTemplateConfig",
                  e);
            }
         }
         // The config is taken off the root after its values are set and before the bog is saved.
         BTemplateConfig.removeConfigFromRoot(station);
         try {
            stationFile.save();
         } catch (Exception e) {
            throw new LocalizableRuntimeException("wbutil", "newStation.saveError.saveStationFile", e);
         }
      }

      /**
       * The last template path and config path let enter() tell whether anything changed since the
       * previous entry.
       */
      private FilePath lastSelectedTemplatePath = null;
      private FilePath lastStationConfigPath = null;
      /**
       * Null until enter() builds a temporary station. Replaced when the name or template changes,
       * and checked by cancel().
       */
      private BBogFile stationFile = null;
      private BWidget content;
      private BGridPane templateConfigGrid;
      private BTemplateConfig templateConfig;
      private BButton btnSetPassword;
      private BTable adminUsersTable;
      public boolean isUserSelected = false;
      /**
       * True once any admin password was saved into the current temporary station. It is reset
       * when that station is rebuilt.
       */
      private boolean isPasswordReset = false;
      private BPasswordFE adminPass0;
      private BPasswordFE adminPass1;
      /**
       * The password most recently saved from the dialog, read by setPassword.
       */
      private BPassword newPass;
      private BLabel errorLabel;
      private BLabel stationConfigErrorLabel;
      private BLabel lblResetPass = new BLabel("");
      private BCheckBox useEncryptionCheckBox;
      private BRadioButton systemPassphraseButton;
      private BRadioButton customPassphraseButton;
      private BPasswordFE stationEncryptionPasswordFE;
      private BPasswordFE stationEncryptionConfirmFE;
      private BLabel encryptionErrorLabel;
      private final ToggleCommandGroup<ToggleCommand> finalActionsGroup;
      private BLabel templateHeader;
      /**
       * Maps each config property to its editor in grid order.
       */
      private final Map<Property, BWbFieldEditor> templateConfigFieldEditors = new LinkedHashMap<>();
   }

   /**
    * A prompt row with a warning label and a yes/no boolean editor. It stays hidden until the
    * typed name matches an existing station.
    */
   public class DeleteExistingStation {
      public DeleteExistingStation() {
         // content is created by its field initializer, so it can be filled here.
         content.add(null, label = new BLabel(""));
         StyleUtils.addStyleClass(label, "warning");

         content.add(null, fieldEditor = new BBooleanFE());
         Lexicon bajaui = Lexicon.make("bajaui", shell.getContext());
         // Facets make the boolean editor show the localized "yes" and "no" texts instead of true
         // and false.
         BFacets facets = BFacets.make(new String[]{
            "trueText",
            "falseText"
         }, new BIDataValue[]{
            BString.make(bajaui.getText("dialog.yes")),
            BString.make(bajaui.getText("dialog.no"))
         });
         facetsContext = new BasicContext(shell.getContext(), facets);
         // Starts hidden and set to no, so an existing station is kept unless the user changes it.
         setVisible(false);
         setSelected(false);
      }

      public void setVisible(boolean value) {
         content.setVisible(value);
         // The pane is relaid out at once so the grid grows or shrinks as the prompt appears or
         // hides.
         content.relayoutSync();
      }

      public boolean isVisible() {
         return content.isVisible();
      }

      public void setSelected(boolean value) {
         // The value is loaded with the yes/no facets, so the editor keeps those labels.
         fieldEditor.loadValue(BBoolean.make(value), facetsContext);
      }

      public void setStationName(String stationName) {
         // The prompt text names the station that would be deleted.
         setText(LEXICON.getText("newStation.deleteExisting", new Object[]{stationName}));
      }

      public void setText(String text) {
         label.setText(text);
      }

      public boolean isSelected() {
         try {
            // Reads the editor's current choice. Checked exceptions are wrapped in
            // BajaRuntimeException so callers need no throws clause.
            return ((BBoolean)fieldEditor.saveValue(shell.getContext())).getBoolean();
         } catch (RuntimeException re) {
            throw re;
         } catch (Exception e) {
            throw new BajaRuntimeException(e);
         }
      }

      public BWidget content() {
         return content;
      }

      public BFlowPane content = new BFlowPane(BHalign.left);
      public BLabel label;
      public BBooleanFE fieldEditor;
      public Context facetsContext;
   }

   /**
    * Shows a notification pane with the success line for the typed station name and the detail
    * text, opened with 7000.
    */
   private void notifySuccess(String detail) {
      final BNotifyPane pane = new BNotifyPane();
      final BGridPane grid = new BGridPane(1);
      BLabel label = new BLabel(
         BImage.make(BIcon.make(LEXICON.getText("NewStationTool.icon"))),
         LEXICON.getText(
            "newStation.success",
            new Object[]{nameAndTemplateStep.stationNameTextField.getText()}));
      StyleUtils.addStyleClass(label, "strong");
      grid.add(null, label);
      if (detail != null)
         label = new BLabel(detail);
      grid.add(null, label);
      pane.setCenter(grid);
      // The pane is opened with a duration argument of 7000.
      pane.open(7000);
   }

   /**
    * A radio choice for what happens after the station is created. finish() runs after the wizard
    * closes, and the base version does nothing.
    */
   private abstract class FinishCommand extends ToggleCommand {
      protected FinishCommand(Lexicon lexicon, String keyBase) {
         // The text is taken from the lexicon by key.
         super(shell, lexicon, keyBase);
      }

      public FinishCommand(String text) {
         // The label is given as literal text, used when the text is built from session details.
         super(shell, text, null, null, null);
      }

      /** Perform post-station-creation actions.  This is called AFTER the wizard is closed. */
      public void finish() {
      }
   }

   /**
    * Used only when no daemon session is open. It connects to the local platform and then opens
    * the station copier for the new station.
    */
   private class OpenNewPlatformFinishCommand extends FinishCommand {
      public OpenNewPlatformFinishCommand() {
         super(LEXICON, "newStation.newSessionFinish");
      }

      public void finish() {
         notifySuccess(LEXICON.getText("newStation.startStationCopier"));
         // A single-thread scheduler runs the work 2500 milliseconds later, off the calling
         // thread.
         ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
         executor.schedule(() -> {
            // Connects using the handlers registered for the workbench PlatformCnxType on the
            // local host.
            AuthUtil.connect(shell,
               BCnxHandler.getHandlersOnType(Sys.getType("workbench:PlatformCnxType").getTypeInfo(),
                  BLocalHost.INSTANCE));
            // No active target after connecting is reported as a platform error, and no copier
            // view is opened.
            if (shell.getActiveOrdTarget() == null)
               BDialog.error(shell,
                  LEXICON.getText("newStation.platformError.title"),
                  LEXICON.getText("newStation.platformError.message"));
            else {
               // Opens the StationCopier view with transferRemote set to the new station's name.
               shell.hyperlink(BOrd.make(shell.getActiveOrd(),
                  "view:platDaemon:StationCopier?transferRemote="
                     + nameAndTemplateStep.stationNameTextField.getText()));
               // The target is checked again after the hyperlink, and the nav tree is synced only
               // on success.
               if (shell.getActiveOrdTarget() == null)
                  BDialog.error(shell,
                     LEXICON.getText("newStation.platformError.title"),
                     LEXICON.getText("newStation.platformError.message"));
               else
                  shell.syncTree();
            }
         }, 2500, TimeUnit.MILLISECONDS);
         // shutdown() lets the already scheduled delayed task run, since
         // ScheduledThreadPoolExecutor keeps delayed tasks after shutdown by default, and the
         // thread ends once it has run.
         executor.shutdown();
      }
   }

   private class SessionFinishCommand extends FinishCommand {
      public SessionFinishCommand(BDaemonSession ses) {
         // The label names the platform as secure when the session's type name is
         // "DaemonSecureSession", followed by the session's address.
         super(LEXICON.getText("newStation.sessionFinish.label",
            new Object[]{
               ses
                  .getType()
                  .getTypeName()
                  .equals("DaemonSecureSession") ? LEXICON.getText("newStation.securePlatform")
                  : LEXICON.getText("newStation.platform"),
               ses.getAddressString()
            }));
         session = ses;
      }

      public void finish() {
         // Shows the success notice at once. The copier view opens 2500 milliseconds later on the
         // scheduler thread.
         notifySuccess(LEXICON.getText("newStation.startStationCopier"));
         ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
         executor.schedule(() -> {
            // The copier view is opened relative to this session's nav ord, with transferRemote
            // set to the new station's name.
            shell.hyperlink(BOrd.make(session.getNavOrd(),
               "view:platDaemon:StationCopier?transferRemote="
                  + nameAndTemplateStep.stationNameTextField.getText()));
            if (shell.getActiveOrdTarget() == null)
               BDialog.error(shell,
                  LEXICON.getText("newStation.platformError.title"),
                  LEXICON.getText("newStation.platformError.message"));
            else
               shell.syncTree();
         }, 2500, TimeUnit.MILLISECONDS);
         // The scheduled task still runs after shutdown, and the thread then ends.
         executor.shutdown();
      }

      private final BDaemonSession session;
   }

   /**
    * The default follow-up: opens the new station's config.bog in the shell.
    */
   private class OpenLocalBogFinishCommand extends FinishCommand {
      public OpenLocalBogFinishCommand() {
         super(LEXICON, "newStation.openStationBog");
         // This choice starts selected, so finish() always finds a selected command.
         setSelected(true);
      }

      public void finish() {
         notifySuccess(LEXICON.getText("newStation.openBog"));
         FilePath targetStationPath = getStationPath(nameAndTemplateStep.stationNameTextField.getText());
         // For "Plant" this builds the local host's absolute ord plus ~stations/Plant/config.bog,
         // then appends "bog:|slot:/" to open the station's root component.
         BOrd ord = BOrd.make(BLocalHost.INSTANCE.getAbsoluteOrd(),
            targetStationPath.merge("config.bog"));
         ord = BOrd.make(ord, "bog:|slot:/");
         shell.hyperlink(ord);
         // The nav tree is synced only when the hyperlink resolved to a target.
         if (shell.getActiveOrdTarget() != null)
            shell.syncTree();
      }
   }

   private class NoFinishCommand extends FinishCommand {
      public NoFinishCommand() {
         super(LEXICON, "newStation.noFinish");
      }

      public void finish() {
         // Shows the success message with the station name in an info dialog and does nothing
         // else.
         BDialog.info(shell,
            LEXICON.getText("newStation.success", new Object[]{nameAndTemplateStep.stationNameTextField.getText()}));
      }
   }

   private static String toLocal(FilePath path) {
      // Converts a file-system path to the absolute local path shown in the directory field.
      return BFileSystem.INSTANCE.pathToLocalFile(path).getAbsolutePath();
   }

   private FilePath getStationPath(String station) {
      // A null or blank name returns ~stations itself, so "  " gives the stations root. "Plant"
      // gives ~stations/Plant.
      final FilePath stations = new FilePath("~stations");
      if (station == null || station.trim().length() == 0)
         return stations;
      else
         return stations.merge(station);
   }


   /**
    * Ord of the stationTemplates directory under the user home.
    */
   public static final BOrd STATION_TEMPLATE_DIR_ORD = BOrd.make("local:|file:~" + STATION_TEMPLATE_DIR);

   /**
    * Both patterns are literal. getUniqueTemplateName uses them to strip the user template prefix
    * and to replace the defaults prefix.
    */
   private static final Pattern TEMPLATE_PREFIX_PATTERN =
      Pattern.compile("file:~" + STATION_TEMPLATE_DIR + "/", Pattern.LITERAL);
   private static final Pattern DEFAULT_TEMPLATE_PREFIX_PATTERN =
         Pattern.compile("file:!defaults/workbench/newStations/", Pattern.LITERAL);
   /**
    * Text that replaces the defaults-folder prefix in a duplicated template's displayed path.
    */
   private static final String DEFAULT_PATH = "default: ";
   
   private static final Logger LOG = Logger.getLogger("wbutil");
   private static final UiLexicon LEXICON = UiLexicon.makeUiLexicon(NewStationWizard.class);
   /**
    * Banner image shown in both step headers.
    */
   private static final BImage BANNER = BImage.make("module://icons/x32/newDatabase.png");

   private BNiagaraWbShell shell;
   /**
    * The step now shown. back() and next() dispatch on it.
    */
   private Step currentStep;

   private final List<BIFile> templates = new ArrayList<>();
   /**
    * Set in the name step's constructor, and read by the template table to label duplicated names.
    */
   private Set<String> duplicateTemplates = null;
   /**
    * Admin users of the current temporary station, refilled on each rebuild.
    */
   private final List<BUser> adminUsers = new ArrayList<>();
   /**
    * Usernames whose password was reset. It is cleared each time the config step is entered.
    */
   private ArrayList<String> changedUsers = new ArrayList<>();

   private NameAndTemplateStep nameAndTemplateStep;
   private StationConfigStep stationConfigStep;

   /**
    * Table model over the templates list. Row i is templates.get(i).
    */
   public class StationTemplateModel extends TableModel {
      public void selectionModified() {
         //update next state
         nameAndTemplateStep.isStationSelected = getTable().getSelection().getRow() >= 0;
         getWizard().setNextEnabled(nameAndTemplateStep.isNameEntered && nameAndTemplateStep.isStationSelected);
      }

      public int getRowCount() {
         return templates.size();
      }

      public int getColumnCount() {
         // Four columns: name, vendor, version and description.
         return 4;
      }

      public String getColumnName(int col) {
         switch (col) {
            case 0:
               return LEXICON.getText("newStation.template.name");
            case 1:
               return LEXICON.getText("newStation.template.vendor");
            case 2:
               return LEXICON.getText("newStation.template.version");
            case 3:
               return LEXICON.getText("newStation.template.description");
         }
         return "";
      }

      public Object getValueAt(int row, int col) {
         BITemplate file = (BITemplate)templates.get(row);
         switch (col) {
            case 0:
               // Duplicated names show a path-based label so they can be told apart.
               return getUniqueTemplateName(file, duplicateTemplates);
            case 1:
               return file.getVendor();
            case 2:
               return file.getVersion();
            case 3:
               return file.getDescription();
         }
         return "";
      }

      public Object getSubject(int row) {
         // The subject of a row is the template file itself.
         return templates.get(row);
      }
   }

   /**
    * Table model over adminUsers, with a column marking the users whose password was reset.
    */
   public class AdminUsersModel extends TableModel {
      public void selectionModified() {
         stationConfigStep.isUserSelected = getTable().getSelection().getRow() >= 0;
         // The Set Password button stays enabled whatever the selection.
         stationConfigStep.btnSetPassword.setEnabled(true);
      }

      public int getRowCount() {
         return adminUsers.size();
      }

      public int getColumnCount() {
         return 3;
      }

      public String getColumnName(int col) {
         switch (col) {
            case 0:
               return LEXICON.getText("newStation.username");
            case 1:
               return LEXICON.getText("newStation.role");
            case 2:
               return LEXICON.getText("newStation.adminPasswordModified");
         }
         return "";
      }

      public Object getValueAt(int row, int col) {
         BUser item = adminUsers.get(row);
         switch (col) {
            case 0:
               return item.getUsername();
            case 1:
               // Shows the user's roles as the user returns them.
               return item.getRoles();
            case 2:
               // Shows the localized "yes" text for users in changedUsers, and blank otherwise.
               return changedUsers.contains(item.getUsername()) ? LEXICON.getText("newStation.yes") : "";
         }
         return "";
      }

      public Object getSubject(int row) {
         // The subject of a row is the BUser.
         return adminUsers.get(row);
      }
   }
   
   /**
    * Which of the station templates have the same names as others?
    *
    * @param templateList List of station templates to find duplicates.
    * @return A set of duplicated names.
    */
   public static Set<String> findDuplicatesTemplates(final List<BIFile> templateList) {
      // The first file name goes into the seen set. Each later file with the same name goes into
      // the result, and the match is case-sensitive. For example, a.ntpl, b.ntpl, a.ntpl gives
      // {a.ntpl}.
      Set<String> duplicateTemplate = new HashSet<>();
      Set<String> templates = new HashSet<>();

      for (final BIFile t : templateList) {
         if (!templates.add(t.getFileName())) {
            duplicateTemplate.add(t.getFileName());
         }
      }
      return duplicateTemplate;
   }
   
   /**
    * From a template, make up a template name to return. If the current template name is a duplicate
    * then the template path will be returned.
    *
    * @param template a template
    * @param duplicateTemplates Duplicate templates.
    * @return A unique template name to return.
    */
   public static String getUniqueTemplateName(final BITemplate template,
                                              final Set<String> duplicateTemplates) {
      // A unique name is shown as the bare file name. A duplicated name is shown as its file path
      // with the defaults prefix replaced by "default: ".
      String uniqueTemplateName = "";
      if ((duplicateTemplates != null)
         && duplicateTemplates.contains(((BIDeployable)template).getFileName())) {
         // Worked example: a duplicated x.ntpl whose path text is
         // "file:!defaults/workbench/newStations/x.ntpl" becomes "default: x.ntpl".
         final String filePath = String.valueOf(((BIDeployable)template).getFilePath());
         final String stripDefaultsPath =
            DEFAULT_TEMPLATE_PREFIX_PATTERN.matcher(filePath).replaceAll(Matcher.quoteReplacement(DEFAULT_PATH));
         uniqueTemplateName = stripDefaultsPath;
      }
      else {
         // A name that is not duplicated is used as it is, for example "x.ntpl".
         uniqueTemplateName = ((BIDeployable)template).getFileName();
      }

      // Cuts from the last dot and strips the stationTemplates prefix. So "default: x.ntpl" gives
      // "default: x", and "file:~stationTemplates/x.ntpl" gives "x".
      return (TEMPLATE_PREFIX_PATTERN.matcher(uniqueTemplateName.substring(0, uniqueTemplateName.lastIndexOf('.')))
         .replaceAll(Matcher.quoteReplacement("")));
   }
}
