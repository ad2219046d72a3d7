/*
 * Checks how a BAlarmAlgorithm finds its alarm extension, point and point facets from its place in
 * the component tree. It also checks which parents it accepts and that executePoint runs the
 * point's extensions only while the station is running. Counter counts onExecute calls so the test
 * can see whether the point was executed.
 */
package javax.baja.alarm.ext;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.Test;

class AlarmAlgorithmTest
{
  static class Point extends BControlPoint { }
  static class Algorithm extends BAlarmAlgorithm { }
  static class Counter extends BPointExtension
  {
    int executed;
    @Override public void onExecute(BControlPoint p) { executed++; }
  }

  @Test
  void algorithmUnderAlarmExtOfAPoint()
  {
    Point point = new Point();
    point.setFacets(BFacets.make("units", "degC"));
    BAlarmSourceExt ext = new BAlarmSourceExt();
    Algorithm alg = new Algorithm();
    Counter counter = new Counter();
    point.add("alarm", ext);
    point.add("counter", counter);
    ext.add("offnormal", alg);

    assertSame(ext, alg.getParentExt());
    assertSame(point, alg.getParentPoint());
    assertEquals("degC", alg.getPointFacets().gets("units", null));
    assertTrue(alg.isParentLegal(ext));
    assertFalse(alg.isParentLegal(point));
    assertTrue(alg.isGrandparentLegal(new BComponent()));

    // The point is not yet under a started station, so nothing runs and the counter stays at 0.
    alg.executePoint();
    assertEquals(0, counter.executed, "not running: the point is not executed");
    BStation station = new BStation();
    station.add("point", point);
    // Once the station holding the point is started, executePoint reaches the counter extension
    // exactly once.
    station.start();
    alg.executePoint();
    assertEquals(1, counter.executed);
  }

  @Test
  void withoutAPointFacetsAreNull()
  {
    Algorithm alg = new Algorithm();
    assertNull(alg.getParentExt());
    assertNull(alg.getParentPoint());
    assertSame(BFacets.NULL, alg.getPointFacets());
    // Adding the algorithm under a plain component throws, since only an alarm source extension is
    // a legal parent.
    assertThrows(RuntimeException.class, () -> new BComponent().add("alg", alg));
  }
}
