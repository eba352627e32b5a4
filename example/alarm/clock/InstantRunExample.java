/*
 * Prints BuildConfig's build constants and installs a logging patch on its $change hook. It then
 * builds one instance, tries the reload constructor with the first argument as its signature, and
 * routes each later argument through access$super, printing each result or exception.
 */
package alarm.clock;

import java.util.Arrays;

// Plays Instant Run's part: installs a patch on BuildConfig, builds instances and routes super calls.
public class InstantRunExample {

  public static void main(String[] args) {
    System.out.println(BuildConfig.APPLICATION_ID + " " + BuildConfig.BUILD_TYPE + " flavor='" + BuildConfig.FLAVOR
        + "' " + BuildConfig.VERSION_CODE + " " + BuildConfig.VERSION_NAME + " debug=" + BuildConfig.DEBUG);
    BuildConfig.$change = (id, params) -> {
      System.out.println("patch: " + id);
      return id.startsWith("init$args.") ? new Object[] {"java/lang/Object.()V"} : null;
    };
    BuildConfig config = new BuildConfig();
    try {
      // If the reload constructor rejects the signature with an exception, the catch prints it and
      // the run goes on, so the super-call loop still executes.
      new BuildConfig(new Object[] {args[0]}, null);
    } catch (Exception e) {
      System.out.println(e);
    }
    for (String name : Arrays.copyOfRange(args, 1, args.length)) {
      try {
        System.out.println(name + " -> " + BuildConfig.access$super(config, name, config));
      } catch (Exception e) {
        System.out.println(e);
      }
    }
  }
}
