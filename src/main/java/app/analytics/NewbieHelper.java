/*
 * Reports each onboarding step at most once per install. A step index selects a name from
 * stepNames, and that name is sent through StatsManager as an event. A per-step byte flag, saved
 * to the newbie file, blocks repeats.
 */
package app.analytics;

import app.util.FileUtils;
import app.util.Logger;

public final class NewbieHelper {

	public static final String[] stepNames = new String[]{"首次打开", "首次成功登录", "首次成功创建", "完成新手", "下載資源包", "正式开始"};
	private StatsManager sm = null;
	private byte[] stepFlags = null;

	private static NewbieHelper instance = null;

	public static NewbieHelper getInstance() {
		if (instance == null) {
			instance = new NewbieHelper();
		}
		return instance;
	}

	private NewbieHelper() {
		sm = StatsManager.getInstance();
		this.stepFlags = new byte[stepNames.length];
		// A missing file leaves every flag zero; a shorter file leaves the trailing steps
		// unlogged.
		byte[] data = FileUtils.readFileBytes("newbie");
		if (data != null) {
			// Saved flags are copied into the fresh array, up to its length.
			System.arraycopy(data, 0, this.stepFlags, 0, Math.min(data.length, this.stepFlags.length));
		}
	}

	private boolean hasLogged(int index) {
		boolean result = false;
		if (index >= 0 && index < stepNames.length) {
			if ((index >= 0 && index < stepNames.length) && stepFlags != null
					&& stepFlags[index] != 0) {
				result = true;
			}
		}
		return result;
	}

	public final void logStep(int step) {
		if (step < 0 || step >= stepNames.length) {
			final String error = "LogNewbieHelper, logStep step out of bound, step="
					+ step;
			Logger.logError();

		} else {
			// The flag is set and the whole array saved right after the event is sent, so a step
			// sent once is skipped on later calls and after a restart.
			if (!this.hasLogged(step)) {
				String n = NewbieHelper.stepNames[step];
				sm.trackEventMap(n, "", null);
				stepFlags[step] = 1;
				FileUtils.writeFile("newbie", stepFlags);
			}
		}
	}

}
