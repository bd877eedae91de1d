package n1;

/**
 * Stand-in for a shrunk library's listener interfaces that no served package holds; nothing calls
 * a member of them, so both are empty.
 */
public interface q_2 {
    interface a_2 {
    }

    interface b_2 {
    }
}
