package empire.common.data;

/**
 * What a helper is hired for; Helper.targetId names it (PlayerView.hasHelperFor).
 */
public class HelpTarget {
	public int id;
}
