/*
 * A frozen Baja enum for the LDAP search scope, with ordinals 0, 1 and 2 and the tags objectScope,
 * oneLevelScope and subtreeScope. Both make methods look up a value in the one range that the
 * three constants share. The value given by the ordinal or the tag is the same one that
 * BLdapServer stores in its searchScope property.
 */
package com.norderio.ldapDriver;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The ldap search control scope.  For each scope there is an integer 
 * value defined in the javax.naming.directory.SearchControls class: 
 *   OBJECT_SCOPE = 0; 
 *   ONELEVEL_SCOPE = 1; 
 *   SUBTREE_SCOPE = 2;
 *
 * Default = 0; 
 */
 @NiagaraType
 @NiagaraEnum(range = {
   @Range("objectScope"),
   @Range("oneLevelScope"),
   @Range("subtreeScope")
 })

 public final class BLdapSearchControlScope extends BFrozenEnum
 {

   
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
     
      public static final int OBJECT_SCOPE = 0;
      public static final int ONE_LEVEL_SCOPE = 1;
      public static final int SUBTREE_SCOPE = 2;
    
      public static final BLdapSearchControlScope objectScope = new BLdapSearchControlScope(OBJECT_SCOPE);
      public static final BLdapSearchControlScope oneLevelScope = new BLdapSearchControlScope(ONE_LEVEL_SCOPE);
      public static final BLdapSearchControlScope subtreeScope = new BLdapSearchControlScope(SUBTREE_SCOPE);
    
      public static BLdapSearchControlScope make(int ordinal)
      {
        // The objectScope constant only serves to reach the shared range, so make(2) returns
        // subtreeScope.
        return (BLdapSearchControlScope)objectScope.getRange().get(ordinal, false);
      }
    
      public static BLdapSearchControlScope make(String tag)
      {
        // The tag must match an @Range name exactly, so make("oneLevelScope") returns the
        // ONE_LEVEL_SCOPE constant.
        return (BLdapSearchControlScope)objectScope.getRange().get(tag);
      }
    
      // Because the constructor is private and the class is final, these three constants are the
      // only instances.
      private BLdapSearchControlScope(int ordinal)
      {
        super(ordinal);
      }                         
    
      public static final BLdapSearchControlScope DEFAULT = objectScope;
    
      @Override
      public Type getType() { return TYPE; }
      public static final Type TYPE = Sys.loadType(BLdapSearchControlScope.class);
    
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
 
 }
