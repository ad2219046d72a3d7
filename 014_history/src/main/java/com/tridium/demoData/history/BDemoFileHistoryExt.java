package com.tridium.demoData.history;

import com.tridium.nre.platform.PlatformUtil;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.file.BIFile;
import javax.baja.history.BBooleanTrendRecord;
import javax.baja.history.BCapacity;
import javax.baja.history.BCollectionInterval;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BStringTrendRecord;
import javax.baja.history.BTrendRecord;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.history.ext.BIntervalHistoryExt;
import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.LongHashMap;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDate;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.Lexicon;
import javax.baja.util.Queue;
import javax.baja.util.ThreadPoolWorker;

/**
 * This extension stores historical data based on data from a CSV file.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "demoGenerationStatus",
    type = "String",
    defaultValue = "",
    flags = Flags.TRANSIENT | Flags.READONLY
  ),
  @NiagaraProperty(
    name = "historyStartDate",
    type = "BDate",
    defaultValue = "BDate.make(2014, BMonth.january, 1)"
  ),
  @NiagaraProperty(
    name = "templateFile",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    facets = @Facet(name = "BFacets.TARGET_TYPE", value = "\"baja:IFile\"")
  ),
  @NiagaraProperty(
    name = "maxDemoValue",
    type = "double",
    defaultValue = "100",
    facets = {
      @Facet(name = "BFacets.MIN", value = "Integer.MIN_VALUE"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
    }
  ),
  @NiagaraProperty(
    name = "minDemoValue",
    type = "double",
    defaultValue = "0",
    facets = {
      @Facet(name = "BFacets.MIN", value = "Integer.MIN_VALUE"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
    }
  ),
  @NiagaraProperty(
    name = "isOutsideTemperatureData",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "isEnergyData",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "isNorthernHemisphere",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "energyClimateSkew",
    type = "double",
    defaultValue = "0",
    facets = {
      @Facet(name = "BFacets.MIN", value = "Integer.MIN_VALUE"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
    }
  ),
  @NiagaraProperty(
    name = "rowStart",
    type = "int",
    defaultValue = "0",
    facets = {
      @Facet(name = "BFacets.MIN", value = "0"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
    }
  ),
  @NiagaraProperty(
    name = "rowEnd",
    type = "int",
    defaultValue = "-1",
    facets = {
      @Facet(name = "BFacets.MIN", value = "0"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE"),
      @Facet(name = "BFacets.FIELD_EDITOR", value = "\"driver:OptionalPositiveIntegerFE\"")
    }
  ),
  @NiagaraProperty(
    name = "timestampColumnIndex",
    type = "int",
    defaultValue = "0",
    facets = {
      @Facet(name = "BFacets.MIN", value = "0"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
    }
  ),
  @NiagaraProperty(
    name = "timestampFormat",
    type = "String",
    defaultValue = "M/d/yy HH:mm",
    facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"driver:TimestampFormatFE\"")
  ),
  @NiagaraProperty(
    name = "valueColumnIndex",
    type = "int",
    defaultValue = "1",
    facets = {
      @Facet(name = "BFacets.MIN", value = "0"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
    }
  ),
  @NiagaraProperty(
    name = "statusColumnIndex",
    type = "int",
    defaultValue = "-1",
    facets = {
      @Facet(name = "BFacets.MIN", value = "0"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE"),
      @Facet(name = "BFacets.FIELD_EDITOR", value = "\"driver:OptionalPositiveIntegerFE\"")
    }
  ),
  @NiagaraProperty(
    name = "identifierColumnIndex",
    type = "int",
    defaultValue = "-1",
    facets = {
      @Facet(name = "BFacets.MIN", value = "0"),
      @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE"),
      @Facet(name = "BFacets.FIELD_EDITOR", value = "\"driver:OptionalPositiveIntegerFE\"")
    }
  ),
  @NiagaraProperty(
    name = "identifierPattern",
    type = "String",
    defaultValue = "*"
  ),
  @NiagaraProperty(
    name = "regenerate",
    type = "boolean",
    defaultValue = "false",
    flags = Flags.READONLY | Flags.HIDDEN
  )
})
@NiagaraActions({
  // Both actions are async, so they run through post() on the shared worker.
  @NiagaraAction(
    name = "regenerateHistoricalData",
    flags = Flags.ASYNC
  ),
  @NiagaraAction(
    name = "execute",
    flags = Flags.ASYNC | Flags.HIDDEN
  )
})
public final class BDemoFileHistoryExt
  extends BIntervalHistoryExt
{
  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////

  // Prop "demoGenerationStatus"
  public static final Property demoGenerationStatus = newProperty(Flags.TRANSIENT | Flags.READONLY, "", null);
  
  /**
   * Get the status.
   * The current demo generation status. 
   */
  public String getDemoGenerationStatus() { return getString(demoGenerationStatus); }
  
  /**
   * Set the value.
   * The current demo generation status. 
   */
  public void setDemoGenerationStatus(String v) { setString(demoGenerationStatus, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "historyStartDate"
  public static final Property historyStartDate = newProperty(0, BDate.make(2014, BMonth.january, 1), null);
  
  /**
   * Get the value.
   * The start date of collection. 
   */
  public BDate getHistoryStartDate() { return (BDate)get(historyStartDate); }
  
  /**
   * Set the value.
   * The start date of collection. 
   */
  public void setHistoryStartDate(BDate v) { set(historyStartDate, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "templateFile"
  public static final Property templateFile = newProperty(0, BOrd.NULL, BFacets.make("targetType", "baja:IFile"));
  
  /**
   * Get the value.
   * Selected template file that will be used as the basis for demo generation. 
   */
  public BOrd getTemplateFile() { return (BOrd)get(templateFile); }
  
  /**
   * Set the value.
   * Selected template file that will be used as the basis for demo generation. 
   */
  public void setTemplateFile(BOrd v) { set(templateFile, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "maxDemoValue"
  public static final Property maxDemoValue = newProperty(0, 100, BFacets.make(BFacets.make("min", Integer.MIN_VALUE), BFacets.make("max", Integer.MAX_VALUE)));
  
  /**
   * Get the value.
   * The maximum value for this demo history.  It MUST be greater than 
   * the minimum value.  The values generated will seasonally adjust between 
   * the minimum and maximum value. 
   */
  public double getMaxDemoValue() { return getDouble(maxDemoValue); }
  
  /**
   * Set the value.
   * The maximum value for this demo history.  It MUST be greater than 
   * the minimum value.  The values generated will seasonally adjust between 
   * the minimum and maximum value. 
   */
  public void setMaxDemoValue(double v) { setDouble(maxDemoValue, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "minDemoValue"
  public static final Property minDemoValue = newProperty(0, 0, BFacets.make(BFacets.make("min", Integer.MIN_VALUE), BFacets.make("max", Integer.MAX_VALUE)));
  
  /**
   * Get the value.
   * The minimum value for this demo history.  It MUST be less than 
   * the maximum value.  The values generated will seasonally adjust between 
   * the minimum and maximum value. 
   */
  public double getMinDemoValue() { return getDouble(minDemoValue); }
  
  /**
   * Set the value.
   * The minimum value for this demo history.  It MUST be less than 
   * the maximum value.  The values generated will seasonally adjust between 
   * the minimum and maximum value. 
   */
  public void setMinDemoValue(double v) { setDouble(minDemoValue, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "isOutsideTemperatureData"
  public static final Property isOutsideTemperatureData = newProperty(0, false, null);
  
  /**
   * Get the value.
   * Determines whether data from the CSV file is treated as 
   * outside temperatures.  The values in the script will be seasonally 
   * adjusted between the minimum and maximum value and will be based on 
   * the actual date/time.  Applicable only for numeric point data. 
   */
  public boolean getIsOutsideTemperatureData() { return getBoolean(isOutsideTemperatureData); }
  
  /**
   * Set the value.
   * Determines whether data from the CSV file is treated as 
   * outside temperatures.  The values in the script will be seasonally 
   * adjusted between the minimum and maximum value and will be based on 
   * the actual date/time.  Applicable only for numeric point data. 
   */
  public void setIsOutsideTemperatureData(boolean v) { setBoolean(isOutsideTemperatureData, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "isEnergyData"
  public static final Property isEnergyData = newProperty(0, false, null);
  
  /**
   * Get the value.
   * Determines whether data from the CSV file is treated as 
   * energy data.  The values in the script will be seasonally 
   * adjusted between the minimum and maximum value and will be based on 
   * the actual date/time.  Applicable only for numeric point data. 
   */
  public boolean getIsEnergyData() { return getBoolean(isEnergyData); }
  
  /**
   * Set the value.
   * Determines whether data from the CSV file is treated as 
   * energy data.  The values in the script will be seasonally 
   * adjusted between the minimum and maximum value and will be based on 
   * the actual date/time.  Applicable only for numeric point data. 
   */
  public void setIsEnergyData(boolean v) { setBoolean(isEnergyData, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "isNorthernHemisphere"
  public static final Property isNorthernHemisphere = newProperty(0, true, null);
  
  /**
   * Get the value.
   * Determines whether data from the CSV file is located in the northern or 
   * southern hemisphere.  Applicable only when isOutsideTemperatureData or 
   * isEnergyData is set to true.  Defaults to true for the northern hemisphere. 
   */
  public boolean getIsNorthernHemisphere() { return getBoolean(isNorthernHemisphere); }
  
  /**
   * Set the value.
   * Determines whether data from the CSV file is located in the northern or 
   * southern hemisphere.  Applicable only when isOutsideTemperatureData or 
   * isEnergyData is set to true.  Defaults to true for the northern hemisphere. 
   */
  public void setIsNorthernHemisphere(boolean v) { setBoolean(isNorthernHemisphere, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "energyClimateSkew"
  public static final Property energyClimateSkew = newProperty(0, 0, BFacets.make(BFacets.make("min", Integer.MIN_VALUE), BFacets.make("max", Integer.MAX_VALUE)));
  
  /**
   * Get the value.
   * An optional value to skew energy data based on climate.  Applicable only
   * when isEnergyData is set to true.  Defaults to 0. 
   */
  public double getEnergyClimateSkew() { return getDouble(energyClimateSkew); }
  
  /**
   * Set the value.
   * An optional value to skew energy data based on climate.  Applicable only
   * when isEnergyData is set to true.  Defaults to 0. 
   */
  public void setEnergyClimateSkew(double v) { setDouble(energyClimateSkew, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "rowStart"
  public static final Property rowStart = newProperty(0, 0, BFacets.make(BFacets.make("min", 0), BFacets.make("max", Integer.MAX_VALUE)));
  
  /**
   * Get the value.
   * Optional zero-based first row from the template file that should be used for demo history. 
   */
  public int getRowStart() { return getInt(rowStart); }
  
  /**
   * Set the value.
   * Optional zero-based first row from the template file that should be used for demo history. 
   */
  public void setRowStart(int v) { setInt(rowStart, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "rowEnd"
  public static final Property rowEnd = newProperty(0, -1, BFacets.make(BFacets.make(BFacets.make("min", 0), BFacets.make("max", Integer.MAX_VALUE)), BFacets.make("fieldEditor", "driver:OptionalPositiveIntegerFE")));
  
  /**
   * Get the value.
   * Optional zero-based last row from the template file that should be used for demo history. 
   */
  public int getRowEnd() { return getInt(rowEnd); }
  
  /**
   * Set the value.
   * Optional zero-based last row from the template file that should be used for demo history. 
   */
  public void setRowEnd(int v) { setInt(rowEnd, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "timestampColumnIndex"
  public static final Property timestampColumnIndex = newProperty(0, 0, BFacets.make(BFacets.make("min", 0), BFacets.make("max", Integer.MAX_VALUE)));
  
  /**
   * Get the value.
   * Zero-based column that defines the timestamp. 
   */
  public int getTimestampColumnIndex() { return getInt(timestampColumnIndex); }
  
  /**
   * Set the value.
   * Zero-based column that defines the timestamp. 
   */
  public void setTimestampColumnIndex(int v) { setInt(timestampColumnIndex, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "timestampFormat"
  public static final Property timestampFormat = newProperty(0, "M/d/yy HH:mm", BFacets.make("fieldEditor", "driver:TimestampFormatFE"));
  
  /**
   * Get the value.
   * Requires the format of the date/time values matches the 
   * Java specification.  Example:  MM/dd/yy HH:mm 
   */
  public String getTimestampFormat() { return getString(timestampFormat); }
  
  /**
   * Set the value.
   * Requires the format of the date/time values matches the 
   * Java specification.  Example:  MM/dd/yy HH:mm 
   */
  public void setTimestampFormat(String v) { setString(timestampFormat, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "valueColumnIndex"
  public static final Property valueColumnIndex = newProperty(0, 1, BFacets.make(BFacets.make("min", 0), BFacets.make("max", Integer.MAX_VALUE)));
  
  /**
   * Get the value.
   * Zero-based column that defines the value. 
   */
  public int getValueColumnIndex() { return getInt(valueColumnIndex); }
  
  /**
   * Set the value.
   * Zero-based column that defines the value. 
   */
  public void setValueColumnIndex(int v) { setInt(valueColumnIndex, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "statusColumnIndex"
  public static final Property statusColumnIndex = newProperty(0, -1, BFacets.make(BFacets.make(BFacets.make("min", 0), BFacets.make("max", Integer.MAX_VALUE)), BFacets.make("fieldEditor", "driver:OptionalPositiveIntegerFE")));
  
  /**
   * Get the value.
   * Column with Status enum values 
   */
  public int getStatusColumnIndex() { return getInt(statusColumnIndex); }
  
  /**
   * Set the value.
   * Column with Status enum values 
   */
  public void setStatusColumnIndex(int v) { setInt(statusColumnIndex, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "identifierColumnIndex"
  public static final Property identifierColumnIndex = newProperty(0, -1, BFacets.make(BFacets.make(BFacets.make("min", 0), BFacets.make("max", Integer.MAX_VALUE)), BFacets.make("fieldEditor", "driver:OptionalPositiveIntegerFE")));
  
  /**
   * Get the value.
   * Column that can be used for filtering data 
   */
  public int getIdentifierColumnIndex() { return getInt(identifierColumnIndex); }
  
  /**
   * Set the value.
   * Column that can be used for filtering data 
   */
  public void setIdentifierColumnIndex(int v) { setInt(identifierColumnIndex, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "identifierPattern"
  public static final Property identifierPattern = newProperty(0, "*", null);
  
  /**
   * Get the value.
   * Filter for the identifier, can be used for example to select 
   * data for a particular building floor 
   */
  public String getIdentifierPattern() { return getString(identifierPattern); }
  
  /**
   * Set the value.
   * Filter for the identifier, can be used for example to select 
   * data for a particular building floor 
   */
  public void setIdentifierPattern(String v) { setString(identifierPattern, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  // Prop "regenerate"
  public static final Property regenerate = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);
  
  /**
   * Get the value.
   * Trigger to generate new historical data from the template file. 
   */
  public boolean getRegenerate() { return getBoolean(regenerate); }
  
  /**
   * Set the value.
   * Trigger to generate new historical data from the template file. 
   */
  public void setRegenerate(boolean v) { setBoolean(regenerate, v, null); }

  //////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////
  
  // Action "regenerateHistoricalData"
  public static final Action regenerateHistoricalData = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the action.
   * Regenerate historical data from the selected template file. 
   */
  public void regenerateHistoricalData() { invoke(regenerateHistoricalData, null, null); }

  //////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////
  
  // Action "execute"
  public static final Action execute = newAction(Flags.ASYNC | Flags.HIDDEN, null);
  
  /**
   * Invoke the action.
   * Processes the selected template file 
   */
  public void execute() { invoke(execute, null, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BDemoFileHistoryExt.class);

/////////////////////////////////////////////////////////////////
// Constants
/////////////////////////////////////////////////////////////////
  private static final BRelTime 
    maxEmbeddedDaysInHistory = BRelTime.makeDays(61),
    maxDaysInHistory = BRelTime.makeDays(366);

  // Only control points can host this extension, because the parent supplies the record type and
  // the final value.
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BControlPoint;
  }

  // Numeric and boolean points get matching record types; any other point gets string records.
  public Type getRecordType()
  {
    Type parentType = getParentPoint().getType();
    if(parentType.is(BNumericPoint.TYPE))
    {
      return BNumericTrendRecord.TYPE;
    }
    else if(parentType.is(BBooleanPoint.TYPE))
    {
      return BBooleanTrendRecord.TYPE;
    }
    return BStringTrendRecord.TYPE;
  }

  // Each collection tick does not store the sampled value. It runs execute(), which backfills from
  // the template up to now.
  protected void writeRecord(BAbsTime timestamp, BStatusValue out) throws IOException
  {
    if (!fatalFault)
    {
      execute();
    }
    else // fall through failure
    {
      setFaultCause(fatalFaultCause);
      updateStatus();
    }
  }

  @Override
  public void started() throws Exception
  {
    super.started();
    // Fault state is recomputed on every start. A missing feature reports not licensed, an expired
    // one reports expired, and otherwise the license count check runs.
    fatalFaultCause = "";
    fatalFault = false;
    Feature demoStationFeature = Sys.getLicenseManager().getFeature("Tridium", "demoStation");
    if ((demoStationFeature == null) || (demoStationFeature.isExpired()))
    {
      setStatus(BStatus.makeFault(getStatus(), false));
      fatalFault = true;
      
      if(demoStationFeature != null)
      {
        fatalFaultCause = lex.get("demoStation.expired");
      }
      else
      {
        fatalFaultCause = lex.get("demoStation.notLicensed");
      }
    }
    else if (!fatalFault)
    {
      String demoStationLimitFault = (String) fw(BDemoFileHistoryExt.FW_CHECK_DEMO_IS_LIMITED, demoStationFeature, null, null, null);
      if (demoStationLimitFault != null)
      {
        fatalFaultCause = lex.get("demoStation.error") + " " + demoStationLimitFault;
        setStatus(BStatus.makeFault(getStatus(), true));
        fatalFault = true;
      }
    }

    if(demoStationFeature != null)
    {
      try
      {
        // A missing key gives 500. An unparseable value gives 0, which means unlimited capacity
        // here and in setMaxRecordSize.
        maxLicenseRecords = demoStationFeature.geti("historyRecord.limit", 500);
      }
      catch (NumberFormatException e)
      {
        maxLicenseRecords = 0;
      }
      
      if(maxLicenseRecords != 0)
      {
        getHistoryConfig().setCapacity(BCapacity.makeByRecordCount(maxLicenseRecords));
      }
      else
      {
        getHistoryConfig().setCapacity(BCapacity.makeUnlimited());
      }
    }

    setFaultCause(fatalFaultCause);
    updateStatus();
    // Before steady state this is left to atSteadyState().
    if (!fatalFault && getEnabled() && Sys.atSteadyState())
    {
      execute();
    }
  }
  
  @Override
  public void atSteadyState() throws Exception
  {
    super.atSteadyState();
    if (!fatalFault && getEnabled())
    {
      execute();
    }
    else // fall through failure
    {
      setFaultCause(fatalFaultCause);
      updateStatus();
    }
  }
  
  // Async actions from all instances go to one shared coalescing worker queue. The caller gets no
  // future.
  public IFuture post(Action action, BValue argument, Context cx)
  {
    getWorkerQueue().enqueue(new Invocation(this, action, argument, cx));
    return null;
  }

  // When the extension is not running, only the superclass handling applies.
  @Override
  public void changed(Property p, Context c)
  {
    if (!isRunning())
    {
      super.changed(p, c);
      return;
    }

    // If the interval was changed by a user, delete the old history
    if (p.equals(interval) && c != null && c.getUser() != null)
    {
      BHistoryId id = getHistoryConfig().getId();
      BHistoryDatabase localDb = ((BHistoryService) Sys.getService(BHistoryService.TYPE)).getDatabase();
      if (!id.isNull() && localDb != null)
        try (HistoryDatabaseConnection conn = localDb.getDbConnection(null))
      {
        if (conn.exists(id))
        {
          conn.deleteHistory(id);
        }
      }
    }

    if (p.equals(historyStartDate) || 
        p.equals(templateFile) ||
        p.equals(rowStart) ||
        p.equals(rowEnd) || 
        p.equals(timestampColumnIndex) || 
        p.equals(timestampFormat) || 
        p.equals(valueColumnIndex) || 
        p.equals(statusColumnIndex) ||
        p.equals(identifierColumnIndex) ||
        p.equals(identifierPattern) ||
        p.equals(interval)
         )
    {
      // Only regenerate historical data on changes made by a user
      if (c != null && c.getUser() != null)
      {
        // When a pass cannot run now, the request is remembered. The next pass that does run then
        // clears and regenerates the history.
        if(!fatalFault && getEnabled())
        {
          regenerateHistoricalData();
        }
        else
        {
          setRegenerate(true);
        }
      }
    }
      
    super.changed(p, c);
    if (p.equals(enabled))
    {
      // Re-enabling resumes filling. A fatal fault forces the extension back to disabled.
      if (!fatalFault && getEnabled())
      {
        execute();
      }
      else if (fatalFault)
      {
        setEnabled(false);
      }
    }
  }

  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.make(BIcon.std("control/controlExtension.png"),
      BIcon.std("badges/file.png"));

  // Starts the shared worker once, with up to 100 threads, under double-checked locking.
  public Queue getWorkerQueue()
  {
    if (!WORKER.isRunning())
    {
      synchronized (WORKER)
      {
        if (!WORKER.isRunning())
        {
          WORKER.setMaxThreads(100);
          WORKER.start("DemoDataWorker");
        }
      }
    }

    return WORKER_QUEUE;
  }

  public final void doRegenerateHistoricalData()
  {
    // Java monitors are reentrant, so the nested lock taken in doExecute does not block here.
    synchronized(lock)
    {
      setRegenerate(true);
      doExecute();
    }
  }

  // A fatal fault stops config setup by throwing, after disabling the extension.
  protected void initConfig(BHistoryConfig config)
  {
    // add flag 0x10000 to the history id slot
    if (config != null)
    {
      config.setFlags(BHistoryConfig.id, config.getFlags(BHistoryConfig.id) | 0x10000);
    }
    
    if (fatalFault)
    {
      setFaultCause(fatalFaultCause);
      setEnabled(false);
      throw new BajaRuntimeException(fatalFaultCause);
    }
  }

  // Capacity is re-clamped to the license limit after any history config change.
  public void historyConfigChanged(BHistoryConfig config, Property p)
  {
    super.historyConfigChanged(config, p);
    setMaxRecordSize();
    updateStatus();
    syncConfig();
  }

  // Holding the lock keeps regeneration and tick passes from running at the same time on one
  // extension.
  public final void doExecute()
  {
    if (!fatalFault)
    {
      synchronized (lock)
      {
        // The template ord is resolved relative to this component.
        processTemplateFile((BIFile)getTemplateFile().get(this));
      }
    }
    else
    {
      setFaultCause(fatalFaultCause);
      updateStatus();
    }
  }
  
  protected void processTemplateFile(BIFile file)
  {
    // Read once at entry: only a pass that began as a regeneration resets the flag in the finally
    // block.
    boolean clear = getRegenerate();
    BTrendRecord lastRec = null;
    try
    {
      // The template file is reparsed only on regeneration or on the first pass; otherwise the
      // cached map is reused.
      if(clear || templateRecs == null)
      {
        setDemoGenerationStatus("Generating historical demo data, please wait...");
        templateRecs = DemoDataFileManager.getInstance().getDemoDataTemplate(file, this);
      }
      BHistoryId id = getHistoryConfig().getId();
      if(!id.isNull())
      {
        BHistoryDatabase localDb = ((BHistoryService) Sys.getService(BHistoryService.TYPE)).getDatabase();
        if(localDb != null)
        {
          BAbsTime lastTimestamp = null;
          BAbsTime currentTimestamp = BAbsTime.now();
          BRelTime effectiveMaxDaysinHistory = (isEmbedded() ? maxEmbeddedDaysInHistory : maxDaysInHistory);
          // for embedded only use a two month age window, for other platforms up to a year.  Use the shortest time if capacity settings in force
          BAbsTime maxLastTime = currentTimestamp.subtract(effectiveMaxDaysinHistory); 
          int maxRecords = setMaxRecordSize();
            
          {
            BCollectionInterval interval = getHistoryConfig().getInterval();
            // This is the time span a full history covers at the current interval. For example, a
            // 15 minute interval with 500 records gives 7500 minutes, about 5.2 days.
            BRelTime maxDayStored = BRelTime.make(interval.getInterval().getMinutes() * BRelTime.MILLIS_IN_MINUTE * maxRecords);
            BAbsTime recordCountLastSize = currentTimestamp.subtract(maxDayStored);
            // Keeps the later of the two bounds, that is, the shorter window. In the example
            // above, now minus 5.2 days wins over now minus 61 or 366 days.
            if(recordCountLastSize.isAfter(maxLastTime))
            {
              maxLastTime = recordCountLastSize;
            }
          }
            
          BRelTime collectionInterval = getInterval();
          long intervalMillis = getInterval().getMillis();
          try (HistoryDatabaseConnection conn = localDb.getDbConnection(null))
          {
            BIHistory history = null;
            if (conn.exists(id))
            {
              if (clear)
              {
                // A regeneration drops every record, so the fill restarts from the start date or
                // the window edge.
                conn.clearAllRecords(id);
              }

              history = conn.getHistory(id);
              // The last stored record is kept so the parent point can still be set in the finally
              // block when nothing new is appended.
              lastTimestamp = conn.getLastTimestamp(history);
              lastRec = (BTrendRecord)conn.getLastRecord(history);
            }

            // No stored record, either because the history is new or because it was just cleared.
            if (lastTimestamp == null || lastTimestamp.isNull())
            {
              // start at the configured start date, but not earlier than the age window allows
              lastTimestamp = 
              	BAbsTime.make(getHistoryStartDate().getYear(), getHistoryStartDate().getMonth(), getHistoryStartDate().getDay(), 0, 0, 0, 0);
              if (maxLastTime.isAfter(lastTimestamp))
              {
                lastTimestamp = maxLastTime;
              }
            }
            else
            {
              // on embedded platforms drop records outside the age window
              if (isEmbedded())
              {
                conn.clearOldRecords(id, maxLastTime);
              }

              // Resumes one interval after the newest stored record, so that record is not written
              // twice.
              lastTimestamp = lastTimestamp.add(collectionInterval);
            }

            setDemoGenerationStatus("Generating historical demo data, please wait...");
            int recordCount = 0;
            // Fills every interval up to, but not including, the current time.
            while(currentTimestamp.isAfter(lastTimestamp))
            {
              // Template records are keyed by the timestamp normalized to the interval. A slot
              // with no template record adds nothing, but the timestamp still advances below.
              BTrendRecord rec = (BTrendRecord)templateRecs.get(DemoDataFileManager.toNormalizedMillis(lastTimestamp, intervalMillis));
              
              if(rec != null)
              {
                // Works on a copy so the cached template record keeps its own timestamp and value
                // for later passes.
                lastRec = (BTrendRecord)rec.newCopy();
                lastRec.setTimestamp(lastTimestamp);
                // Seasonal adjustment applies only when the record value is numeric; boolean and
                // string records are appended unchanged.
                boolean isNumeric = ((BTrendRecord)getRecordType().getInstance()).getValueProperty().getType().is(BINumeric.TYPE);
                
                if(isNumeric)
                {
                  if(getIsOutsideTemperatureData())
                  {
                    lastRec = adjustTempRecordForSeason((BNumericTrendRecord)lastRec);
                  }
                  else if(getIsEnergyData())
                  {
                    lastRec = adjustEnergyRecordForSeason((BNumericTrendRecord)lastRec);
                  }
                }
                
                append(lastRec);
                recordCount++;
                // The bit is cleared and written back only when the history existed before this
                // pass.
                if(history != null && lastRec.getTrendFlags().getBit(1))
                {
                  // clear trend flag bit 1 on the appended record and store the change
                  lastRec.setTrendFlags(lastRec.getTrendFlags().set(1, false));
                  conn.update(history, lastRec);
                }

                // Yields after every 501 appended records so a long backfill does not hold the
                // thread.
                if(recordCount > 500)
                {
                  recordCount = 0;
                  Thread.yield();
                }
              }
              
              lastTimestamp = lastTimestamp.add(collectionInterval);
            }
          }
        }
        
      }
    }
    catch(Exception ex)
    {
      // The exception text stays in the status. The finally block clears only the progress
      // message.
      setDemoGenerationStatus(ex.toString());
      ex.printStackTrace();
    }
    finally
    {
      if (clear)
      {
        setRegenerate(false);
      }
      // Clears only the progress message, so an error text set by the catch stays visible.
      if (getDemoGenerationStatus().contains("Generating historical demo data, please wait..."))
      {
        setDemoGenerationStatus("");
      }
      // After each pass the parent point is driven to the newest value, but only for writable
      // points whose proxy is the null proxy.
      if(lastRec != null)
      {
        BValue lastValue = lastRec.get(lastRec.getValueProperty());
        BComponent point = getParentPoint();
        if(point.getType().is(BIWritablePoint.TYPE) && point.getType().is(BControlPoint.TYPE))
        {
          BControlPoint parent = (BControlPoint)point;
          if(parent.getProxyExt().getType().is(BNullProxyExt.TYPE))
          {
            // Sets the value through the point's "set" action, looked up by slot name.
            point.invoke((Action)point.getSlot("set"), lastValue);
          }
        }
      }
    }
  }
  
  /**
   * Checks that the max history size is correct and sets it.
   * @return the record size limit from the config or the demo station record limit.
   */
  private int setMaxRecordSize()
  {
    // Returns the record count used to size the age window. A configured count is written back
    // only when there is no license limit or it is below that limit. A count at or above the limit
    // leaves the capacity as it is. Unlimited capacity becomes Integer.MAX_VALUE without a license
    // limit, or the license limit with one.
    int maxRecords;
    
    if(!getHistoryConfig().getCapacity().isUnlimited())
    {
      maxRecords = getHistoryConfig().getCapacity().getMaxRecords();
      if(maxLicenseRecords == 0 || maxRecords < maxLicenseRecords)
      {
        getHistoryConfig().setCapacity(BCapacity.makeByRecordCount(maxRecords));
      }
    }
    else if(maxLicenseRecords == 0)
    {
      getHistoryConfig().setCapacity(BCapacity.makeByRecordCount(Integer.MAX_VALUE));
      maxRecords = Integer.MAX_VALUE;
    }
    else
    {
      getHistoryConfig().setCapacity(BCapacity.makeByRecordCount(maxLicenseRecords));
      maxRecords = maxLicenseRecords;
    }
    
    return maxRecords;
  }

  
  // Sine offset over a 365 day year that starts at day of year 100. Amplitude is half of |max -
  // min|. For example, with max 100 and min 0 the amplitude is 50. Day 100 gives 0. Day 191 gives
  // 91/365 ≈ 0.25 of a cycle, about +50. Day 10 gives 275/365 ≈ 0.75 of a cycle, about -50. The
  // southern hemisphere negates the result. The energy climate skew is added only for energy data.
  private double calculateSeasonalOffset(BAbsTime timeStamp)
  {
    long period = 365; // using 365 days in a year
    int equinoxOffset = 100; // day-of-year offset used as the start of spring
    int currentDay = timeStamp.getDayOfYear();
    if (currentDay < equinoxOffset)
    {
      currentDay = (int)period - (equinoxOffset - currentDay);
    }
    else 
    {
      currentDay = currentDay - equinoxOffset;
    }
    
    double periodPercent = ((double)currentDay / (double)period);
    // The absolute difference means swapping min and max gives the same amplitude.
    double amplitude = Math.abs(this.getMaxDemoValue() - this.getMinDemoValue()) / 2.0;
    double skewValue = 0;
    
    if (this.getIsEnergyData())
    {
      skewValue = this.getEnergyClimateSkew();
    }
    double ang = 2 * Math.PI * periodPercent;
    double adjustment = Math.sin(ang) * amplitude;
    if (!this.getIsNorthernHemisphere())
    {
      adjustment *= -1;
    }
    
    return (adjustment + skewValue);
  }
  
  private BTrendRecord adjustEnergyRecordForSeason(BNumericTrendRecord rec)
  {
    double offsetValue = calculateSeasonalOffset(rec.getTimestamp());
    // The absolute value makes the offset, skew included, add a non-negative amount. For example,
    // an offset of -30 adds +30, so the added energy peaks in both summer and winter.
    rec.setValue(Math.abs(offsetValue)+rec.getValue());
    return rec;
  }
  
  /**
   * Adjust the temperature record by the determined seasonal temperature
   * based on the highest and lowest temperatures defined for the demo record.
   * @param rec numeric record to adjust
   * @return trend record with adjusted value
   */
  private BTrendRecord adjustTempRecordForSeason(BNumericTrendRecord rec)
  {
    double offsetValue = calculateSeasonalOffset(rec.getTimestamp());
    // Temperature keeps the sign: warmer in one half of the year, cooler in the other.
    rec.setValue(offsetValue+rec.getValue());
    return rec;
  }
  
  // Embedded platforms get the 61 day window. The one host model named below is treated as
  // non-embedded and gets the 366 day window.
  protected static boolean isEmbedded()
  {
    // The platform queries run in a privileged block.
    String hostModel = AccessController.doPrivileged((PrivilegedAction<String>) () -> PlatformUtil.getPlatformProvider().getHostModel());
    log.fine("Host Model = " + hostModel);
    
    boolean embedded = AccessController.doPrivileged((PrivilegedAction<Boolean>) () -> PlatformUtil.getPlatformProvider().isEmbedded());
    
    if (embedded)
    {
      // TITAN hosts are treated as non-embedded and get the longer history window
      if ("TITAN".equalsIgnoreCase(hostModel))
      {
        log.fine("TITAN, treating as non-embedded...");
        embedded = false;
      }
      else
      {
        log.fine("Non-TITAN, treating as embedded...");
        embedded = true;
      }
    }
    else
    {
      log.fine("Non-embedded system...");
    }
    
    return(embedded);
  }

  // A fatal fault overrides whatever status the superclass computed.
  public void updateStatus()
  {
    super.updateStatus();
    if (fatalFault)
    {
      setStatus(BStatus.makeFault(getStatus(), true));
      setFaultCause(fatalFaultCause); // keep this status no matter what. 
    }
  }

  // Handles the private license-count check and passes any other code to the superclass. It
  // returns null when this extension may run, or a lexicon message when the limit is reached. A
  // "historyExt.limit" of 0, missing or unparseable, means no limit. Each passing check adds one
  // to a count shared by every instance in this VM. For example, with a limit of 3 the first three
  // extensions to start pass and the fourth gets the message.
  public final Object fw(int x, Object feature, Object second, Object third, Object fourth)
  {
    if (x == BDemoFileHistoryExt.FW_CHECK_DEMO_IS_LIMITED)
    {
      Feature demoStationFeature = (Feature) feature;
      int licenseCount;

      try
      {
        licenseCount = demoStationFeature.geti("historyExt.limit", 0);
      }
      catch (NumberFormatException e)
      {
        licenseCount = 0;
      }

      if (licenseCount == 0)
      {
        return null;
      }

      // Strictly greater, so the slot taken by this instance is still within the limit.
      if (licenseCount > getInstanceCount())
      {
        addInstance();
        return null;
      }
      // started() prefixes this with the "demoStation.error" text and makes the fault fatal.
      return lex.getText("demoStation.licenseLimitExceeded");
    }

    return super.fw(x, feature, second, third, fourth);
  }

  private int getInstanceCount()
  {
    return BDemoFileHistoryExt.instanceCount;
  }

  private void addInstance()
  {
    BDemoFileHistoryExt.instanceCount ++;
  }

  // The queue, worker, lexicon and instance count are shared by every instance in the VM.
  private static final CoalesceQueue WORKER_QUEUE = new CoalesceQueue(1000);
  private static final ThreadPoolWorker WORKER = new ThreadPoolWorker(WORKER_QUEUE);
  private static Lexicon lex = Lexicon.make("demoData");
  private static final java.util.logging.Logger log = java.util.logging.Logger.getLogger("demoData");
  private static int instanceCount = 0;

  private static final int FW_CHECK_DEMO_IS_LIMITED = 0x1f5;

  final Object lock = new Object();
  // Cached template records keyed by normalized millis; null until the first pass.
  private LongHashMap templateRecs = null;
  private boolean fatalFault;
  private String fatalFaultCause;
  // 0 means no license record limit.
  private int maxLicenseRecords;
}
