package endpoint;

import java.util.ArrayList;

/** Endpoint lists of the "ginger_endpoints" answer, one per scheme. */
public class EndpointConfig {
    public ArrayList wsList;
    public ArrayList wssList;
    public ArrayList httpList;
    public ArrayList httpsList;
}
