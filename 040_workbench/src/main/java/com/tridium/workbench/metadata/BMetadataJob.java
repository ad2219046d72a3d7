package com.tridium.workbench.metadata;

import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.security.BIProtected;
import javax.baja.security.BPermissions;
import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIPropertyContainer;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;

/**
 * BMetadataJob adds, edits or removes metadata slots on the selected
 * nav nodes and, optionally, on their descendants.
 */
public class BMetadataJob extends BSimpleJob
{                  
                      
//region 1 Properties
  /**
   * 0 = add metadata, 1 = edit metadata, 2 = remove metadata
   */
  public static final Property command = newProperty(5,
    0, null);               
    
  /**
   * Command selector, matched against ADD_METADATA, EDIT_METADATA and REMOVE_METADATA. In run(), a
   * negative value returns before any work is done, and any value above 2 reaches progress 100
   * without changing anything.
   */
  public int getCommand() { return getInt(command); }
  public void setCommand(int v) { setInt(command, v, null); }
  
  /**
   * The components affected
   */  
  public static final Property navOrds = newProperty(5,
    BOrdList.NULL, null);               
    
  public BOrdList getNavOrds() { return (BOrdList)get(navOrds); }
  public void setNavOrds(BOrdList v) { set(navOrds, v, null); }

  /**
   * The name of the metadata property
   */  
  public static final Property propName = newProperty(5,
    "", null);               
    
  public String getPropName() { return getString(propName); }
  public void setPropName(String v) { setString(propName, v, null); }
  
  /**
   * The value of the metadata to add
   */  
  public static final Property metadataValue = newProperty(5,
    BString.DEFAULT, null);               
    
  public BValue getMetadataValue() { return (BValue)get(metadataValue); }
  public void setMetadataValue(BValue v) { set(metadataValue, v, null); }
  
  /**
   * If the slot with the same name already exists, should this be considered a 'set'/'edit'?
   */  
  public static final Property addOrSet = newProperty(5,
    true, null);               
    
  public boolean getAddOrSet() { return getBoolean(addOrSet); }
  public void setAddOrSet(boolean v) { setBoolean(addOrSet, v, null); }
  
  /**
   * Apply this command to all descendants?
   */  
  public static final Property applyDescendants = newProperty(5,
    true, null);               
    
  public boolean getApplyDescendants() { return getBoolean(applyDescendants); }
  public void setApplyDescendants(boolean v) { setBoolean(applyDescendants, v, null); }
  
  /**
   * The flags to use when adding the new metadata prop
   */  
  public static final Property propFlags = newProperty(5,
    16384, null);               
    
  public int getPropFlags() { return getInt(propFlags); }
  public void setPropFlags(int v) { setInt(propFlags, v, null); }
  
  /**
   * Optional facets for the property
   */  
  public static final Property propFacets = newProperty(5,
    BFacets.NULL, null);               
    
  public BFacets getPropFacets() { return (BFacets)get(propFacets); }
  public void setPropFacets(BFacets v) { set(propFacets, v, null); }  
  
  /**
   * The username under which the job should run.  When set, it is used
   * to build a user context in which the permission checks are made.
   */
  public static final Property username = newProperty(5,
    "", null);               
    
  public String getUsername() { return getString(username); }
  public void setUsername(String v) { setString(username, v, null); }  
                                
//endregion Properties

//region 2 Types
  
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Baja type system; getType() must return this same instance.
   */
  public static final Type TYPE = Sys.loadType(BMetadataJob.class);
  
//endregion Types

//region 3 Constants

  static final Lexicon lex = Lexicon.make(BMetadataBrowser.class);
  static final BIcon icon = BIcon.std("gears.png");
  static final BIcon addIcon = BIcon.make(lex.getText("metadataBrowser.commands.slotAdd.icon"));
  static final BIcon editIcon = BIcon.make(lex.getText("metadataBrowser.commands.slotEdit.icon"));
  static final BIcon removeIcon = BIcon.make(lex.getText("metadataBrowser.commands.slotRemove.icon"));
  
  /**
   * These values must stay in step with the command property's documented meaning and with the
   * switches in run() and getIcon().
   */
  static final int ADD_METADATA = 0;
  static final int EDIT_METADATA = 1;
  static final int REMOVE_METADATA = 2;
  
//endregion Constants

//region 4 Constructors

  public BMetadataJob()
  {
  }        
  
  public BMetadataJob(int command,
                      BINavNode[] nodes, 
                      String propName, 
                      BValue propValue, 
                      boolean addOrSet, 
                      boolean applyDescendants,
                      Context cx)
  {
    // 16384 is 0x4000, the metadata flag bit that the edit and delete paths require before they
    // touch a slot.
    this(command, nodes, propName, propValue, addOrSet, applyDescendants, 16384, null, cx);
  }
  
  public BMetadataJob(int command,
                      BINavNode[] nodes, 
                      String propName, 
                      BValue propValue, 
                      boolean addOrSet, 
                      boolean applyDescendants,
                      int propFlags,
                      BFacets propFacets,
                      Context cx)
  {
    setCommand(command);
    
    int count = (nodes != null ? nodes.length : 0);
    BOrd[] ords = new BOrd[count];
    for (int i=0; i<count; i++)
    {
      // Each node is stored as a session-relative ord so that retrieveNavNodes() can resolve it
      // again against this job when the job runs.
      ords[i] = nodes[i].getNavOrd().relativizeToSession();
    }
    setNavOrds(BOrdList.make(ords));
    
    if (propName != null) setPropName(propName);
    // The job keeps its own copy of the value, and every add or set below passes a further copy,
    // because the same value is applied to many nodes.
    if (propValue != null) setMetadataValue(propValue.newCopy(true));
    setAddOrSet(addOrSet);
    setApplyDescendants(applyDescendants);  
    setPropFlags(propFlags);
    if (propFacets != null) setPropFacets(propFacets);
    
    if (cx != null)
    {
      BUser user = cx.getUser();
      // The user name is taken from the user when the context has one, and otherwise from a
      // "username" facet. MetadataContext supplies that facet, so a context built by this job
      // yields the same name.
      if (user != null) setUsername(user.getUsername());
      else 
      {
        BObject obj = cx.getFacet("username");
        if (obj instanceof BString) setUsername(((BString)obj).getString());
      }
    }
  }        
  
//endregion Constructors

//region 5 Life Cycle

  public void doCancel(Context cx)
  { 
    // The flag is set before the base cancel runs. It is volatile so the running thread sees it;
    // it is checked before each node, including descendants, and after each top-level node.
    canceled = true;
    super.doCancel(cx);
  }                 
  
  /**
   * Job runs add, edit, or delete only.
   */  
  public void run(Context cx)
    throws Exception
  {             
    // This must run first. acceptChild() reads the nodes array, and a root that fails to resolve
    // throws here, before any slot is changed.
    retrieveNavNodes();
    
    int count = (nodes != null ? nodes.length : 0);
    // With no nodes the job returns at once and never reports progress(100).
    if (getCommand() < 0 || count < 1) return;
    // Each selected root gets an equal slice of 0..100. For example, with 4 roots, root 2 covers
    // 50 to 75.
    double stagePercent = 100.0 / count;
    
    Exception ex = null;
    // Permission checks use this context. With no stored or known user name it is just cx.
    Context userContext = makeUserContext(cx);
    switch(getCommand())
    {
      case ADD_METADATA: 
      {
        log().message("wbutil", 
          "metadataBrowser.job.addSummary", 
          new String[] { getPropName(), getMetadataValue().toString(userContext) });
        
        for(int i=0; i<count; i++)
        {
          Exception temp = addMeta(nodes[i], (stagePercent*i), (stagePercent*(i+1)), userContext);
          if (canceled) throw new JobCancelException();
          // Only the first failure is kept; later failures are only logged. Every node is still
          // attempted, and the kept failure is rethrown after progress(100) so the job ends as
          // failed.
          if (ex == null) ex = temp;
        }
       
        log().message("wbutil", 
          "metadataBrowser.job.commandComplete");
  
        break;
      }  
      case EDIT_METADATA:
      {
        log().message("wbutil", 
          "metadataBrowser.job.editSummary", 
          new String[] { getPropName(), getMetadataValue().toString(userContext) });
        
        for(int i=0; i<count; i++)
        {
          Exception temp = editMeta(nodes[i], (stagePercent*i), (stagePercent*(i+1)), userContext);
          if (canceled) throw new JobCancelException();
          if (ex == null) ex = temp;
        }
       
        log().message("wbutil", 
          "metadataBrowser.job.commandComplete");
  
        break;
      }  
      case REMOVE_METADATA:
      {
        log().message("wbutil", 
          "metadataBrowser.job.removeSummary", 
          new String[] { getPropName() });
        
        for(int i=0; i<count; i++)
        {
          Exception temp = deleteMeta(nodes[i], (stagePercent*i), (stagePercent*(i+1)), userContext);     
          if (canceled) throw new JobCancelException();
          if (ex == null) ex = temp;
        }
       
        log().message("wbutil", 
          "metadataBrowser.job.commandComplete");
  
        break;
      }
    }

    progress(100);
    if (ex != null) throw ex;
  }

//endregion Life Cycle

//region 6 Methods

  /**
   * Add this new metadata.  The method getApplyDescendants() will return true if this
   * should also be applied to each of the components descendants.
   */ 
  Exception addMeta(BINavNode node, double progFrom, double progTo, Context cx)
  {              
    if (canceled) throw new JobCancelException();
    
    Exception ex = null;
    try
    {   
      if (node instanceof BIPropertyContainer)
      {
        BIPropertyContainer parent = (BIPropertyContainer)node;
        Property newProp = parent.getProperty(getPropName());
        // A null facet value means the added slot gets no facets.
        BFacets f = (getPropFacets().isNull() ? null : getPropFacets());
        boolean allowed = true;
        // Without a user in the context, no permission check is made and the change is always
        // allowed.
        BUser user = cx != null ? cx.getUser() : null;
        
        if (newProp == null)
        {
          // only bother with the permission check if we are actually going 
          // to use it to decide whether we should run
          if (user != null && (node instanceof BIProtected))
          {   
            try 
            { 
              user.check(((BIProtected)node), BPermissions.adminWrite); 
            }
            catch (PermissionException e) 
            { 
              allowed = false; 
            }             
          }

          
          if (allowed)
          {
            // The metadata bit is always ORed in, so slots created here can later be edited or
            // removed by this job.
            parent.add(getPropName(), getMetadataValue().newCopy(true), (getPropFlags() | 0x4000), f, cx);
            log().success("wbutil", 
              "metadataBrowser.job.added", 
              new String[] { getPropName(), getNodeDisplayString(node, cx) });
          }
        }
        else if (getAddOrSet() && ((parent.getFlags(newProp) & 0x4000) != 0))
        {   
          // only bother with the permission check if we are actually going to 
          // use it to decide whether we should run
          if (user != null && (node instanceof BIProtected)) 
          { 
            try 
            { 
              // A slot carrying flag 0x100 needs only operatorWrite; any other slot needs
              // adminWrite.
              if ((parent.getFlags(newProp) & 0x100) != 0) 
                user.check(((BIProtected)node), BPermissions.operatorWrite); 
              else
                user.check(((BIProtected)node), BPermissions.adminWrite); 
            }
            catch (PermissionException e) 
            { 
              allowed = false; 
            } 
          }
          
          if (allowed)
          {
            parent.set(newProp, getMetadataValue().newCopy(true), cx);
            // This replaces all of the slot's flags with propFlags plus the metadata bit.
            // editMeta() ORs the bit into the existing flags instead.
            parent.setFlags(newProp, (0x4000 | getPropFlags()), cx);
            // Facets are only applied to slots that are not frozen.
            if (f != null && !newProp.isFrozen()) parent.setFacets(newProp, f, cx);            
            log().success("wbutil", 
              "metadataBrowser.job.set", 
              new String[] { getPropName(), getNodeDisplayString(node, cx) });
          }            
        }
      }
    }
    catch(DuplicateSlotException e)
    {         
      // A duplicate slot is logged as a message, not as a failure, and is not returned as an
      // error.
      log().message("wbutil", 
        "metadataBrowser.job.alreadyExists", 
        new String[] { getPropName(), getNodeDisplayString(node, cx) });        
    }
    catch(Exception e)
    {             
      log().failed("wbutil", 
        "metadataBrowser.job.addFail", 
        new String[] { getPropName(), getNodeDisplayString(node, cx) }, 
        e);             
      ex = e;
    }
    
    // Descendants are processed even if this node failed or was denied. They reuse the same
    // context and split this node's progress range. For example, 3 children of a 50 to 75 range
    // each get about 8.33.
    if (getApplyDescendants())
    {
      BINavNode[] nodes = findChildren(node);
      int count = (nodes != null ? nodes.length : 0);
      if (count > 0)
      {
        double stagePercent = (progTo - progFrom) / count;
        
        for(int i=0; i<nodes.length; i++)
        {                    
          // skip unmounted components and nodes already in this.nodes, so
          // nothing is processed twice and broken nav trees can't loop
          if (!acceptChild(nodes[i])) continue;
          
          // build progress proportionally based on number of children
          Exception temp = addMeta(nodes[i], progFrom + (stagePercent*i), progFrom + (stagePercent*(i+1)), cx);        
          if (ex == null) ex = temp;
        }
      }
    }
    
    // The value is truncated; for example, 33.33 reports as 33.
    progress((int)progTo);
    // Returns the first failure from this node or its subtree, or null.
    return ex;
  }
    
  /**
   * Edit this existing metadata.  The method getApplyDescendants() will return true if 
   * this should also be applied to each of the components descendants.  If the 
   * property doesn't exist, it is added when getAddOrSet() is true.
   */
  Exception editMeta(BINavNode node, double progFrom, double progTo, Context cx)
  {              
    if (canceled) throw new JobCancelException();

    Exception ex = null;                  
    try
    {     
      if (node instanceof BIPropertyContainer)
      {
        BIPropertyContainer parent = (BIPropertyContainer)node;
        Property prop = parent.getProperty(getPropName());
        BUser user = cx != null ? cx.getUser() : null;
        boolean allowed = true;
        
        if (prop != null)
        {                   
          // don't edit slots without the metadata flag
          if ((parent.getFlags(prop) & 0x4000) == 0) { }
          else
          {
            // only bother with the permission check if we are actually going 
            // to use it to decide whether we should run 
            if (user != null && (node instanceof BIProtected)) 
            { 
              try 
              { 
                if ((parent.getFlags(prop) & 0x100) != 0) 
                  user.check(((BIProtected)node), BPermissions.operatorWrite); 
                else
                  user.check(((BIProtected)node), BPermissions.adminWrite); 
              }
              catch (PermissionException e) 
              { 
                allowed = false; 
              } 
            }                  
    
            if (allowed)
            {
              parent.set(prop, getMetadataValue().newCopy(true), cx);
              parent.setFlags(prop, (parent.getFlags(prop) | 0x4000), cx);
              log().success("wbutil", 
                "metadataBrowser.job.set", 
                new String[] { getPropName(), getNodeDisplayString(node, cx) });
            }
          }
        }
        else if (getAddOrSet())
        {      
          // only bother with the permission check if we are actually going 
          // to use it to decide whether we should run 
          if (user != null && (node instanceof BIProtected)) 
          { 
            try { user.check(((BIProtected)node), BPermissions.adminWrite); }
            catch (PermissionException e) { allowed = false; } 
          }
          
          if (allowed)
          {
            // An add on the edit path always uses exactly flag 16384 (0x4000) with no facets;
            // propFlags and propFacets are not used here.
            parent.add(getPropName(), getMetadataValue().newCopy(true), 16384, null, cx);
            log().success("wbutil", 
              "metadataBrowser.job.added", 
              new String[] { getPropName(), getNodeDisplayString(node, cx) });
          }
        }
      }
    }
    catch(Exception e)
    {                 
      log().failed("wbutil", 
        "metadataBrowser.job.setFail", 
        new String[] { getPropName(), getNodeDisplayString(node, cx) }, 
        e);             
      ex = e;
    }
    
    if (getApplyDescendants())
    {  
      BINavNode[] nodes = findChildren(node);
      int count = (nodes != null ? nodes.length : 0);
      if (count > 0)
      {
        double stagePercent = (progTo - progFrom) / count;
        
        for(int i=0; i<nodes.length; i++)
        {    
          // skip unmounted components and nodes already in this.nodes, so
          // nothing is processed twice and broken nav trees can't loop
          if (!acceptChild(nodes[i])) continue;
          
          // build progress proportionally based on number of children
          Exception temp = editMeta(nodes[i], progFrom + (stagePercent*i), progFrom + (stagePercent*(i+1)), cx);        
          if (ex == null) ex = temp;
        }
      }
    }
    
    progress((int)progTo);
    return ex;
  }  
  
  /**
   * Delete this existing metadata.  The method getApplyDescendants() will return true if 
   * this should also be applied to each of the components descendants.
   */ 
  Exception deleteMeta(BINavNode node, double progFrom, double progTo, Context cx)
  {           
    if (canceled) throw new JobCancelException();
    
    Exception ex = null;
    try
    {       
      if (node instanceof BIPropertyContainer)
      {
        BIPropertyContainer parent = (BIPropertyContainer)node;
        Property prop = parent.getProperty(getPropName());
                  
        if (prop != null)
        {
          // don't delete slots without the metadata flag
          if ((parent.getFlags(prop) & 0x4000) == 0) { }
          else
          {
            // only bother with the permission check if we are actually going to 
            // use it to decide whether we should run  
            boolean allowed = true;
            BUser user = cx != null ? cx.getUser() : null;
            if (user != null && (node instanceof BIProtected)) 
            { 
              try { user.check(((BIProtected)node), BPermissions.adminWrite); }
              catch (PermissionException e) { allowed = false; } 
            }         
            
            if (allowed)
            {
              // Removal goes by name, so the slot resolved above is the one removed.
              parent.remove(getPropName(), cx);
              log().success("wbutil", 
                "metadataBrowser.job.removed", 
                new String[] { getPropName(), getNodeDisplayString(node, cx) });
            }
          }
        }      
      }
    } 
    catch(NoSuchSlotException e)
    { 
      // A slot that vanished between the lookup and the removal is logged as a message, not as a
      // failure.
      log().message("wbutil", 
        "metadataBrowser.job.notExists", 
        new String[] { getPropName(), getNodeDisplayString(node, cx) });      
    }
    catch(Exception e)
    {             
      log().failed("wbutil", 
        "metadataBrowser.job.removeFail", 
        new String[] { getPropName(), getNodeDisplayString(node, cx) }, 
        e);             
      ex = e;
    }
              
    if (getApplyDescendants())
    {
      BINavNode[] nodes = findChildren(node);
      int count = (nodes != null ? nodes.length : 0);
      if (count > 0)
      {
        double stagePercent = (progTo - progFrom) / count;
        
        for(int i=0; i<nodes.length; i++)
        { 
          // skip unmounted components and nodes already in this.nodes, so
          // nothing is processed twice and broken nav trees can't loop
          if (!acceptChild(nodes[i])) continue;
          
          // build progress proportionally based on number of children
          Exception temp = deleteMeta(nodes[i], progFrom + (stagePercent*i), progFrom + (stagePercent*(i+1)), cx);        
          if (ex == null) ex = temp;       
        }
      }
    }

    progress((int)progTo);
    return ex;
  }  

  /**
   * Fallback order is session-relative nav ord, then slot path, then display name. Returns null
   * when none of these apply.
   */
  String getNodeDisplayString(BINavNode node, Context cx)
  {
    if (node == null) return null;
    BOrd nodeOrd = node.getNavOrd();
    
    if (nodeOrd != null && !nodeOrd.isNull())
    {
      nodeOrd = nodeOrd.relativizeToSession();
      return nodeOrd.toString(cx);
    }
    if (node instanceof BComponent)
    {
      SlotPath sp = ((BComponent)node).getSlotPath();
      if (sp != null)
        return sp.toDisplayString();
    }
    if (node instanceof BIPropertyContainer)
    {
      return ((BIPropertyContainer)node).getDisplayName(cx);
    }
    
    return null;
  }
  
  /**
   * Rejects unmounted components, and any child that is itself one of the selected roots (compared
   * by identity), since each root gets its own pass in run().
   */
  boolean acceptChild(BINavNode node)
  {
    if (node instanceof BComponent)
      if (!((BComponent)node).isMounted()) return false;
      
    // make sure this wasn't already selected, we don't need it twice
    int count = nodes.length;
    for(int i=0; i<count; i++)
      if (node == nodes[i]) return false;
      
    return true;
  }
  
  /**
   * Retrieve a list of all child components to search
   */  
  BINavNode[] findChildren(BINavNode node)
  {
    // components give their child components
    if (node instanceof BComponent)
      return ((BComponent)node).getChildComponents();

    // other nodes give their nav children
    return node.getNavChildren(); 
  }
  
  /**
   * Retrieve a list of all components to check
   */    
  BINavNode[] retrieveNavNodes()
  {    
    BOrdList navOrds = getNavOrds();
    int count = navOrds.size();
    
    nodes = new BINavNode[count];
    for(int i=0; i<count; i++)
      nodes[i] = (BINavNode)navOrds.get(i).get(this);
    return nodes;
  }
                
  /**
   * Get permissions in this context, or all permissions if they
   * can't be determined.
   */
  static BPermissions getPermissionsFor(Object item, Context cx)
  {
    // Any failure, or an item that is not protected, yields all permissions.
    try
    {
      if (item instanceof BIProtected)
        return ((BIProtected)item).getPermissions(cx);
    }                               
    catch(Exception e) { }
    return BPermissions.all;
  }           
    
  /**
   * Make actual user context for the job run.  'cx' is the 
   * context from the run; it is returned when no user is found.
   */
  Context makeUserContext(Context cx)
  {       
    String username = getUsername();
    // An empty or unknown user name falls back to cx, so the checks then depend on whatever user
    // cx carries.
    if (username == null || username.length() < 1) return cx;
    BUser user = BUserService.getService().getUser(username);
    if (user == null) return cx;
    
    return new MetadataContext(cx, user);
  }
  
  /**
   * Icon switches based on command = add, edit, remove
   */     
  public BIcon getIcon() 
  { 
    switch(getCommand())
    {
      case ADD_METADATA: return addIcon;    
      case EDIT_METADATA: return editIcon;    
      case REMOVE_METADATA: return removeIcon;    
      // Unknown command values use the generic icon.
      default: return icon;
    }
  }
         
//endregion Methods               

//region 7 Fields
       
  BINavNode[] nodes = null;
  volatile boolean canceled = false;
    
//endregion Fields

//region 8 Inner Classes

  static class MetadataContext implements Context
  {
    /**
     * An explicit user takes precedence over the base context's user. The "username" facet is
     * added so the constructor's facet lookup recovers the same name.
     */
    public MetadataContext(Context cx, BUser user)
    {
      this.user = user;
      if (user != null)
        this.cx = new BasicContext(cx, BFacets.make("username", BString.make(user.getUsername())));
      else this.cx = cx;
    }
    
    public Context getBase() { return cx; }
    
    public BUser getUser()
    {                   
      if (user != null)
        return user;    
      if (cx != null)
        return cx.getUser();
      return null;    
    }
    
    public BFacets getFacets()
    {        
      if (cx != null)
        return cx.getFacets();         
      return BFacets.NULL;
    }    
    
    public BObject getFacet(String key)
    {
      // This goes through getFacets(), so the added "username" facet is visible here.
      return getFacets().get(key);
    }
    
    public String getLanguage() 
    { 
      // The base context's language is preferred over the user's.
      if (cx != null)
        return cx.getLanguage(); 
      if (user != null)
        return user.getLanguage();
      return null; 
    }
    Context cx;
    BUser user;
  }
  
//endregion Inner Classes

}
