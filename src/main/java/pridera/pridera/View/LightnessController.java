/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package pridera.pridera.View;

public class LightnessController {
}
