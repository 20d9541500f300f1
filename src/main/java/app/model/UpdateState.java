package app.model;

import h.k.h_2;

/**
 * Four holders, all created at declaration, so none starts out null.
 */
public class UpdateState {
    public h_2<Boolean> done = new h_2<>();
    public h_2<String> title = new h_2<>();
    public h_2<String> subtitle = new h_2<>();
    public h_2<Integer> code = new h_2<>();
}
