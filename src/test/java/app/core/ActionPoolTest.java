package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui.text.StateImageButton;
import com.garladex.base.PanelContainer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the game loop does with the packets the views post: one a frame to the current stage. */
@RunWith(RobolectricTestRunner.class)
public class ActionPoolTest {

	@Test
	public void packetsReachTheStageOldestFirstAndOnlyNoOpAsksNextStage() {
		while (ActionPool.acquire() != null) {
		}
		final List seen = new ArrayList();
		Stage stage = new Stage(2) {
			public int handleEvent(Packet action) {
				seen.add(Integer.valueOf(action.action));
				return action.action == 5 ? 103 : NO_OP;
			}
			public int nextStage() {
				seen.add("next");
				return NO_OP;
			}
			public void onEnter() {
			}
			public void onExit() {
			}
			public void onResume() {
			}
		};
		ActionPool.obtain(4);
		ActionPool.obtain(5);
		assertEquals(Stage.NO_OP, stage.process(ActionPool.acquire()));
		assertEquals(103, stage.process(ActionPool.acquire()));
		assertNull(ActionPool.acquire());
		assertEquals(Stage.NO_OP, stage.process(null));
		assertEquals("[4, next, 5, next]", seen.toString());
	}

	@Test
	public void aHandledPacketUnlocksThePanelThatSentIt() {
		PanelContainer panel = new StateImageButton(RuntimeEnvironment.getApplication());
		panel.lockFor(60000);
		assertTrue(panel.isLocked());
		Packet packet = ActionPool.obtain(4);
		packet.view = panel;
		ActionPool.resetBusyView(packet);
		assertFalse(panel.isLocked());
	}
}
