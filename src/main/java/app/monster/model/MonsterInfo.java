package app.monster.model;

/**
 * A monster's id and name, as missions and messages name it.
 */
public final class MonsterInfo {
	private final int id;
	private final String name;

	public MonsterInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}
}
