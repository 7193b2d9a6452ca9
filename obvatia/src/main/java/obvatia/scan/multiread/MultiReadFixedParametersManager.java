package obvatia.scan.multiread;

import java.util.HashMap;

// The parameters chosen on the stack check screen: "stackmode" (1 no size check, 2 product stack size) and
// "stacksize" (a fixed stack size, 0 for none).
public class MultiReadFixedParametersManager {

    private static final MultiReadFixedParametersManager instance = new MultiReadFixedParametersManager();
    private final HashMap<String, Object> params = new HashMap<>();

    private MultiReadFixedParametersManager() {
        params.put("stackmode", 2);
        params.put("stacksize", 0);
    }

    public static MultiReadFixedParametersManager getInstance() {
        return instance;
    }

    public synchronized HashMap<String, Object> getParams() {
        return params;
    }
}
