/*
 * Decodes a trading-post listing and provides the buyer and seller tax formulas. fromBytes reads a
 * fixed header, then a tail chosen by goodType. Type 1 carries four gems, an improve count and
 * durability. Type 2 carries two gems, search name, level and grade, then a third gem. Type 3
 * carries only a search name. createTime, searchType and visible are never decoded here, so they
 * keep their current values. Both taxes use MathUtil.scaledClamp with rates from GameCfg.
 */
package empire.common.data;

import empire.common.GameCfg;
import empire.common.MathUtil;
import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.util.DateUtil;

import java.io.IOException;

/**
 * 交易站的物品
 * 
 */
public class TradeGood implements Decodable {

	/**
	 * 交易ID
	 */
	public int id;

	/** Seller Player ID */
	public int seller;

	/**
	 * Seller Name 
	 */
	public String sellerName;

	/**
	 * 商品类型（1、2、3 时会读取额外的字段）
	 */
	public byte goodType;

	/** 指定道具的ID */
	public int goodId;

	/** 指定道具的数量 */
	public int goodCount;

	/** 第一个宝石ID */
	public int itemGem1;

	/** 第二个宝石ID */
	public int itemGem2;

	/** 第三个宝石ID */
	public int itemGem3;

	/** 第四个宝石ID */
	public int itemGem4;

	public byte itemImproveCount;

	public short itemDurability;

	/**
	 * 需求金币
	 */
	public int reqMoney1;

	/**
	 * 需求金锭
	 */
	public int reqMoney3;

	/** 发布时间 */
	public long createTime;

	/** 搜索类型 */
	public byte searchType;

	/** 搜索关键词 */
	public String searchName;

	/** 搜索的等级 */
	public byte searchLevel;

	/** 搜索的级别 */
	public byte searchGrade;

    /**
     * 商品状态
     */
	public byte status = 1;
	
	/**
	 * 剩余时间
	 */
	public int remainingTime = 0;
	
	/**
	 * 是否可见
	 */
	public byte visible;

	/**
	 * 计算购买者需要付的税<br>
	 * 
	 * @param reqMoney 需要的钱
	 * @return 税额，reqMoney不大于0时为0，否则至少为1
	 */
	public static int calcBuyTax(int reqMoney) {
		// A price of zero or less is untaxed, for example -5 gives 0. Any positive price pays at
		// least 1, even when the scaled result rounds to 0.
		return reqMoney <= 0 ? 0 : Math.max(1, MathUtil.scaledClamp(reqMoney, GameCfg.TRADE_GOOD_BUY_TAX, 100));
	}

	/**
	 * 计算出售者需要扣除的税，结果限制在0到GameCfg.MAX_TRADE_TAX之间
	 * 
	 * @param gold 金币
	 * @param money 元宝
	 * @return 税额
	 */
	public static int calcSellTax(long gold, long money) {
		// Gold and money are combined into one long before scaling. For example, gold 2 and money
		// 500 give 2 * 1000 + 500 = 2500. The result is then clamped to 0..MAX_TRADE_TAX.
		int tax = MathUtil.scaledClamp(gold * 1000 + money, GameCfg.TRADE_GOOD_SELL_TAX, 100);
		return MathUtil.clamp(tax, 0, GameCfg.MAX_TRADE_TAX);
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader byteData = new ByteReader(data);
		id = byteData.readInt();
		// goodType is read second, but it is used only after the whole common header, so the
		// header layout is the same for every type.
		goodType = byteData.readByte();

		seller = byteData.readInt();
		sellerName = byteData.readString();
		goodId = byteData.readInt();
		goodCount = byteData.readInt();
		reqMoney1 = byteData.readInt();
		reqMoney3 = byteData.readInt();
		// This overwrites the default status of 1.
		status = byteData.readByte();
		remainingTime = byteData.readInt();

		switch (goodType) {
		case 1:
			itemGem1 = byteData.readInt();
			itemGem2 = byteData.readInt();
			itemGem3 = byteData.readInt();
			itemGem4 = byteData.readInt();
			itemImproveCount = byteData.readByte();
			itemDurability = byteData.readShort();
			break;
		case 2:
			itemGem1 = byteData.readInt();
			itemGem2 = byteData.readInt();

			searchName = byteData.readString();
			searchLevel = byteData.readByte();
			searchGrade = byteData.readByte();

			// Type 2 interleaves its fields: the third gem comes after the search fields, not next
			// to the first two gems.
			itemGem3 = byteData.readInt();
			break;
		case 3:
			searchName = byteData.readString();
			break;
		// Other types read no tail, so the gem, improve, durability and search fields keep their
		// prior values.
		default:
			break;
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" TradeGood: ");
		sb.append("id=").append(id);
		sb.append(" goodType=").append(goodType);
		sb.append(" seller=").append(seller);
		sb.append(" sellerName=").append(sellerName);

		sb.append(" goodID=").append(goodId);
		sb.append(" goodCount=").append(goodCount);
		sb.append(" itemGem1=").append(itemGem1);
		sb.append(" itemGem2=").append(itemGem2);
		sb.append(" itemGem3=").append(itemGem3);
		sb.append(" itemGem4=").append(itemGem4);
		sb.append(" itemImproveCount=").append(itemImproveCount);
		sb.append(" itemDurability=").append(itemDurability);
		sb.append(" reqMoney1=").append(reqMoney1);
		sb.append(" reqMoney3=").append(reqMoney3);
		sb.append(" searchType=").append(searchType);
		sb.append(" searchName=").append(searchName);
		sb.append(" searchLevel=").append(searchLevel);
		sb.append(" searchGrade=").append(searchGrade);
		sb.append(" status=").append(status);
		// createTime is printed even though fromBytes never sets it.
		sb.append(" createTime=").append(DateUtil.formatTime(createTime));
		sb.append(" remainingTime=").append(remainingTime);
		sb.append(" visible=").append(visible);
		return sb.toString();
	}
}
