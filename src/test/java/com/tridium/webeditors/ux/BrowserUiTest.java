/*
 * Boots one station for the whole class, with a user service holding one user, and checks over
 * plain HTTP the JSON text the web server returns for module palettes, for the agents of a type or
 * an ord, and for the JavaScript builds. The tests match exact fragments of the response text, so
 * key order and spacing in the JSON matter. The station stops after all tests have run.
 */
package com.tridium.webeditors.ux;

import static com.tridium.web.WebTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.web.WebTestSupport.Response;

import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What the web server tells a browser: module palettes (039) and the JavaScript of agents and builds (002, 008, 011, 020, 036, 038, 039). */
class BrowserUiTest
{
  static BStation station;

  @BeforeAll
  static void start() throws Exception
  {
    // boot adds this user service next to its web service.
    station = boot("<component name=\"UserService\" type=\"baja:UserService\"><component name=\"alice\" type=\"baja:User\"/></component>");
  }

  @AfterAll
  static void end() { station.stop(); }

  /**
   * Answers only the body and ignores the status; it hides the statically imported get, so the
   * full form is named where a status is needed.
   */
  static String get(String path) throws Exception { return com.tridium.web.WebTestSupport.get(false, null, path).body; }

  @Test
  void paletteServletListsAndSendsModulePalettes() throws Exception
  {
    assertTrue(get("/palette/list").contains("{\"n\":\"webEditors\",\"d\":\"\"}"));
    // Names are comma-separated; only webEditors appears in the answer although bacnet is also
    // asked for.
    assertEquals("[{\"n\":\"webEditors\",\"v\":[{\"n\":\"Users\",\"t\":\"baja:Folder\",\"o\":\"station:|slot:/Users\","
      + "\"k\":[{\"n\":\"User\",\"t\":\"baja:User\",\"o\":\"station:|slot:/Users/User\"}]}]}]", get("/palette/get/webEditors,bacnet"));
    Response list = com.tridium.web.WebTestSupport.get(false, null, "/palette/other");
    // An unknown sub-path answers 404, and get without module names answers 500.
    assertEquals(404, list.status);
    assertEquals(500, com.tridium.web.WebTestSupport.get(false, null, "/palette/get").status);
  }

  @Test
  void agentsOfATargetNameTheirJavaScriptAndTheBuildsLoadedFirst() throws Exception
  {
    String owner = get("/ux/agents?type=niagaraTenantBilling:Owner");
    // Each of the three managers must appear with its script path.
    for (String m : new String[] { "InvoiceHistoryManager", "SharedMeterManager", "TenantManager" })
      assertTrue(owner.contains("\"js\":\"module://niagaraTenantBilling/rc/wb/manager/" + m + ".js\",\"ff\":\"max\""), owner);
    // %7C is the URL-encoded "|" of the ord.
    assertTrue(get("/ux/agents?ord=station:%7Cslot:/Services/UserService/alice").contains("{\"agent\":\"webEditors:UserJavaScriptMenuAgent\","
      + "\"js\":\"module://webEditors/rc/wb/menu/userMenuAgent.js\",\"offline\":\"true\",\"load\":[\"webEditors:WebEditorsJsBuild\"],"
      + "\"files\":[\"module://webEditors/rc/webEditors.built.min.js\"]}"));
    assertTrue(get("/ux/agents?type=bacnet:BacnetOptionalReal").contains("\"js\":\"module://bacnet/rc/fe/BacnetOptionalValueEditor.js\","
      + "\"ff\":\"mini\",\"offline\":\"true\",\"load\":[\"bacnet:BacnetJsBuild\"],\"files\":[\"module://bacnet/rc/bacnet.built.min.js\"]"));
    assertTrue(get("/ux/agents?type=cloudBackup:CloudBackupService").contains("\"files\":[\"module://cloudBackup/rc/cloudBackup.built.min.js\"]"));
    assertTrue(get("/ux/agents?type=videoDriver:VideoPtzBinding").contains("\"js\":\"module://videoDriver/rc/baja/binding/VideoBinding.js\","
      + "\"offline\":\"true\",\"load\":[\"baja:BajauiJsBuild\"]"));
    assertTrue(get("/ux/agents?type=niagaraTenantBilling:MeterListUxFE").contains("MeterListUxFE.js\",\"ff\":\"mini\",\"load\":[\"webEditors:WebEditorsJsBuild\"]"));
    assertTrue(get("/ux/agents?type=baja:Uuid").contains("module://webEditors/rc/fe/baja/DefaultSimpleEditor.js"));
  }

  @Test
  void buildsListWhatTheyLoadFirst() throws Exception
  {
    String builds = get("/ux/builds");
    // Each build's load list ends with the build itself, after those loaded first.
    assertTrue(builds.contains("{\"build\":\"kitPx:KitPxJsBuild\",\"load\":[\"baja:ConvertersJsBuild\",\"baja:BajauiJsBuild\","
      + "\"kitPx:KitPxCssResource\",\"kitPx:KitPxJsBuild\"],\"files\":[\"module://kitPx/rc/kitPx.built.min.js\"]}"), builds);
    assertTrue(builds.contains("{\"build\":\"tagdictionary:TagDictionaryJsBuild\",\"load\":[\"webEditors:WebEditorsJsBuild\",\"tagdictionary:TagDictionaryJsBuild\"],"
      + "\"files\":[\"module://webEditors/rc/webEditors.built.min.js\",\"module://tagdictionary/rc/tagdictionary.built.min.js\"]}"), builds);
  }
}
