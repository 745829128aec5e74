/*
 * Fields shared by animation records, filled by each subclass's own fromBytes.
 */
package empire.common.battle.anim;

import empire.common.codec.Decodable;

public abstract class AnimBase implements Decodable {

	public byte target; // 目标序号
	public String msg; // 文字描述
	public byte atkHitType; // 攻击命中时状态
}
