package unnamed;

/** Whether the first-run preview is still to be shown in this run. */
public final class PreviewState {
	public boolean enabled = true;
}
