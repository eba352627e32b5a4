/*
 * Tests BuildConfig's constants and its Instant Run hooks: whether construction consults an
 * installed $change, how access$super maps signatures to Object's methods, and how the reload
 * constructor picks a path by signature. A recording patch captures each dispatch, and resetChange
 * clears the static hook after every test so that no patch leaks into the next.
 */
package alarm.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.build.gradle.internal.incremental.InstantReloadException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class BuildConfigTest {

  /**
   * Each dispatch adds its id followed by its first argument, so ids sit at even indexes and
   * arguments at odd ones.
   */
  private final List<Object> dispatched = new ArrayList<>();

  private void installPatch() {
    BuildConfig.$change = (id, args) -> {
      dispatched.add(id);
      dispatched.add(args[0]);
      // Init$args dispatches get back the Object constructor signature, which the
      // reload-constructor test shows is accepted; every other id gets null.
      return id.startsWith("init$args.") ? new Object[] {"java/lang/Object.()V"} : null;
    };
  }

  private void assertInitDispatched() {
    // Indexes 0 and 2 are the first two recorded ids: the constructor-arguments step, then the
    // body step.
    assertEquals(Arrays.asList("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", "init$body.(Lalarm/clock/BuildConfig;)V"),
        Arrays.asList(dispatched.get(0), dispatched.get(2)));
  }

  @After
  public void resetChange() {
    BuildConfig.$change = null;
  }

  @Test
  public void buildIdentity() {
    assertEquals("alarm.clock", BuildConfig.APPLICATION_ID);
    assertEquals("debug", BuildConfig.BUILD_TYPE);
    assertEquals("", BuildConfig.FLAVOR);
    assertEquals(1, BuildConfig.VERSION_CODE);
    assertEquals("1.0", BuildConfig.VERSION_NAME);
    assertTrue(BuildConfig.DEBUG);
  }

  @Test
  public void constructionDispatchesToInstalledPatchOnly() {
    new BuildConfig();
    assertTrue(dispatched.isEmpty());
    installPatch();
    BuildConfig config = new BuildConfig();
    assertInitDispatched();
    // Index 3 is the first argument of the init$body dispatch, which is expected to be the new
    // instance itself.
    assertSame(config, dispatched.get(3));
  }

  @Test
  public void superCallsRouteToObject() throws Exception {
    BuildConfig config = new BuildConfig();
    assertEquals(System.identityHashCode(config), BuildConfig.access$super(config, "hashCode.()I"));
    assertEquals(true, BuildConfig.access$super(config, "equals.(Ljava/lang/Object;)Z", config));
    assertEquals(BuildConfig.class, BuildConfig.access$super(config, "getClass.()Ljava/lang/Class;"));
    assertThrows(CloneNotSupportedException.class,
        () -> BuildConfig.access$super(config, "clone.()Ljava/lang/Object;"));
    InstantReloadException unknown = assertThrows(InstantReloadException.class,
        () -> BuildConfig.access$super(config, "bogus"));
    assertTrue(unknown.getMessage().contains("'bogus' with hashcode " + "bogus".hashCode()));
  }

  @Test
  public void reloadConstructorSwitchesOnSignature() {
    installPatch();
    new BuildConfig(new Object[] {"java/lang/Object.()V"}, null);
    // The Object signature is expected to bypass the patch entirely.
    assertTrue(dispatched.isEmpty());
    new BuildConfig(new Object[] {"alarm/clock/BuildConfig.()V"}, null);
    assertInitDispatched();
    assertThrows(InstantReloadException.class, () -> new BuildConfig(new Object[] {"bogus"}, null));
  }
}
