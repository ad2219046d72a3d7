package com.norderio.entsec.badgeDesign;

import com.tridium.orion.OrionSession;
import com.tridium.pdf.BWidgetToPdf;
import com.tridium.pdf.gx.PdfDocument;
import com.norderio.entsec.access.BAccessControlService;
import com.norderio.entsec.access.orion.BBadge;
import com.norderio.entsec.badgeDesign.badgeDesignWidgets.BBadgeDesignPane;
import com.norderio.entsec.photoID.BPhotoIDTemplate;
import com.norderio.entsec.photoID.orion.BPhotoIDTemplateRec;

import javax.baja.file.types.text.BPxFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.pdf.BPdfExporter;
import javax.baja.pdf.PdfOp;
import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.px.PxDecoder;
import javax.baja.util.LexiconModule;

/**
 * A BPdfExporter for Badges.
 *
 */
@NiagaraType(agent=@AgentOn(types="entsec:Badge"))
public class BBadgeToPdfExporter extends BPdfExporter {
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeToPdfExporter.class);

  /**
   * Create a pdf from the badge's template.
   * If the template is a badge design, its front and back designs are rendered.
   * 
   * @param pdfOp The PdfOp is used to write to a pdf document and
   *   the op target holds the data to be exported.
   * @throws Exception if the template or design is missing, or rendering fails
   */
  @Override
  public void export(PdfOp pdfOp) throws Exception
  {
    // The input on the operator is the target of this export operation.
    BBadge badge = (BBadge)pdfOp.get();

    // Get the badge template.
    BPhotoIDTemplate template = getBadgeTemplate(badge, pdfOp);
    // Null when the badge has no template record assigned.
    if(template == null)
    {
      throw new Exception(LEX.getText("badgeExport.photoIdTemplateMissing", pdfOp));
    }

    // Only badge design templates are exported; other templates are ignored.
    if(template instanceof BBadgeDesign)
    {
      // Create the pdf document. 
      PdfDocument doc = new PdfDocument(pdfOp.getOutputStream(), pdfOp.getWidth(), pdfOp.getHeight());

      // Eliminate margins to get edge to edge.
      doc.setMargins(0, 0, 0, 0);

      BBadgeDesign design = (BBadgeDesign)template;

      // Holds front then back, in that order. The page size is taken from the first child, so the
      // front sets it whenever it exists.
      BFlowPane flow = new BFlowPane();

      // The front is optional.
      if(!design.getFrontDesign().isNull()) 
      {
        // Get the PX file for the front of the badge template, then parse it.
        BPxFile front = (BPxFile)getTarget(design.getFrontDesign(), null, pdfOp, "design.insufficientPermission").get();
        BBadgeDesignPane frontPane = getBadgeDesignPane(pdfOp, front);

        // If the front of the badge is parsed, set its preferred size and add it to a flow pane to be rendered.
        if(frontPane != null) 
        {
          // Preferred size is computed before adding, so getPreferredWidth/Height is available for
          // setPageSize below.
          frontPane.computePreferredSize();
          flow.add("front", frontPane);
        }
      }
      // The back is optional.
      if(!design.getBackDesign().isNull()) 
      {
        // Get the PX file for the back of the badge template, then parse it.
        BPxFile back = (BPxFile)getTarget(design.getBackDesign(), null, pdfOp, "design.insufficientPermission").get();
        BBadgeDesignPane backPane = getBadgeDesignPane(pdfOp, back);

        // If the back of the badge is parsed, set its preferred size and add it to a flow pane to be rendered.
        if(backPane != null) 
        {
          backPane.computePreferredSize();
          flow.add("back", backPane);
        }
      }
      // Reached when both ORDs are null or neither PX file contained a BBadgeDesignPane.
      if(flow.getChildWidgets().length == 0) {
        throw new Exception(LEX.getText("badgeExport.designMissing", pdfOp));
      }
      // Bind using the input on the operator, which is the target of the export.
      // The ords to bind to work in context of the target of the export operation.
      bindAll(pdfOp.get(), flow, pdfOp);

      // Set the page size based on the badge design.
      doc.setPageSize(flow.getChildWidgets()[0].getPreferredWidth(), flow.getChildWidgets()[0].getPreferredHeight());

      // Render the pages to the document and flush to the stream.
      renderDocument(flow, doc, pdfOp);
    }
  }

  /**
   * Renders the widgets of the supplied {@code pane} into {@code doc} using the specified {@code pdfOp}.
   *
   * @param pane the base widget to render.
   * @param doc the pdf document to contain the pdf-rendered pages.
   * @param pdfOp the pdf op used for rendering
   */
  public void renderDocument(BFlowPane pane, PdfDocument doc, PdfOp pdfOp)
  {
    BWidgetToPdf exporter = new BWidgetToPdf();
    exporter.renderDocument(pane, doc, pdfOp);
  }

  /**
   * Creates a BBadgeDesignPane from the supplied
   * {@code file} using the provided {@code pdfOp}
   * as the operator.
   *
   */
  public BBadgeDesignPane getBadgeDesignPane(PdfOp pdfOp, BPxFile file) throws Exception {
    // The PX file is decoded with pdfOp as context, so any widget agents for pdf are used.
    BWidget widget = new PxDecoder(file, pdfOp).decodeDocument();
    return findBadgeDesignPane(widget);
  }

  /**
   * Depth-first search. A root match is returned as is. A match further down is returned as a
   * newCopy, which has no parent and can therefore be added to the flow pane. Returns null if
   * there is no match.
   */
  private BBadgeDesignPane findBadgeDesignPane(BWidget widget) {
    if(widget instanceof BBadgeDesignPane) return (BBadgeDesignPane)widget;

    for(BWidget child : widget.getChildWidgets()) {
      BBadgeDesignPane  badgeDesignPane;
      if( ( badgeDesignPane = findBadgeDesignPane(child) ) != null )
      {
        return (BBadgeDesignPane)badgeDesignPane.newCopy();
      }
    }
    return null;
  }

  private BPhotoIDTemplate getBadgeTemplate(BBadge badge, PdfOp op)
  {
    // The session closes when the template has been resolved. Null means the badge has no template
    // record.
    try(OrionSession session = getOrionSession(op))
    {
      BPhotoIDTemplateRec templateRec = badge.getTemplateRec(session);
      if(templateRec == null) {
        return null; //The badge has not been assigned to use a template
      }
      return (BPhotoIDTemplate)getTarget(templateRec.getMappedOrd(), null, op, "designTemplate.insufficientPermission").get();
    }
  }

  /**
   * Returns the OrdTarget produced from resolving the {@code ord} with respect to {@code base} and {@code context}.
   *
   * If the user lacks read permission on the resolved target, an exception is thrown.
   *
   * @param ord to be resolved
   * @param base base component for resolution (may be null)
   * @param cx context to be used in resolution
   * @param errLexiconKey the lexicon key for the exception text if read permission is denied
   * @return target if read permission exists
   * @throws PermissionException if there's insufficient read permission
   */
  private OrdTarget getTarget(BOrd ord, BObject base, Context cx, String errLexiconKey) {
    OrdTarget target = ord.resolve(base, cx);
    // Every resolved ORD (template, design files, bindings) goes through this read check before it
    // is used.
    if (!target.canRead()) {
      throw new PermissionException(LEX.getText(errLexiconKey, cx));
    }
    return target;
  }

  /**
   * Only component-valued properties are walked. A BBinding is bound and not searched further; any
   * other component is searched recursively.
   */
  private void bindAll(BObject target, BComponent comp, Context cx) {
    for(SlotCursor<Property> cursor = comp.getProperties();cursor.nextComponent();) {
      BComponent kid = (BComponent)cursor.get();
      if(kid instanceof BBinding) 
        bind(target, (BBinding)kid, cx);
      else 
        bindAll(target, kid, cx);
    }
  }

  public void bind(BObject base, BBinding binding, Context cx) {
    BOrd ord = binding.getOrd();
    // Binding ORDs resolve relative to the export target, e.g. the badge, and each needs read
    // permission.
    OrdTarget target = getTarget(ord, base, cx, "binding.insufficientPermission");

    updateBinding(binding, target);
  }


  private void updateBinding(BBinding binding, OrdTarget target) {
    // The target is handed over first; the three notifications after it tell the binding, its
    // listeners and its widget that it changed.
    binding.fw(303, target, null, null, null);
    binding.targetChanged();
    binding.fireTargetChanged(null);
    binding.getWidget().bindingsChanged();
  }

  /**
   * The caller must close the returned session.
   */
  private OrionSession getOrionSession(Context cx)
  {
    BAccessControlService acs = (BAccessControlService)Sys.getService(BAccessControlService.TYPE);
    return acs.getOrionDatabase().createSession(cx);
  }

  private static final LexiconModule LEX = LexiconModule.make(BBadgeToPdfExporter.class);
}
