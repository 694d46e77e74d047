/*
 * Turns the defending unit's render direction according to an action code, then moves it. The move
 * uses either the pending step taken from baseInfo[15] or a delta read from the stream. read fills
 * depth, actionType, hasArgument and extraCode, and emit consumes them. The hashText helper and
 * the random, labelHelper and samples fields are used from toString, which returns the superclass
 * text.
 */
package effects;

import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.event.EventCommands;
import app.label.LabelBuilder;
import app.render2.BinaryReadable;
import java.io.DataInputStream;
import java.util.Random;

public class RandomAction extends Operation implements BinaryReadable
{
	/**
	 * Delta passed to moveByDelta when hasArgument is true. It is read from the stream even when
	 * hasArgument is false.
	 */
	private short      extraCode;
	/**
	 * Direction code. Values 0 to 3 are used as they are, 4 picks one at random, and 6 to 8 are
	 * derived from the unit's current directions. Any other value leaves the render direction
	 * unchanged.
	 */
	private byte       actionType;
	private boolean    hasArgument;
	private int[]      samples;
	private Random     random;
	private LabelBuilder  labelHelper;
	private int thresholdA = 175051119;
	private int thresholdB = 1422183908;
	private int thresholdC = 2003572905;
	private int thresholdD = 232927164;
	private int thresholdE = 1660400514;
	private int thresholdF = 1247950424;
	
	private int[] hashText(String str, int[] arr) 
	{
        int timeSpan = str.length() + (arr.length /48055073); // 计算步长
        if (timeSpan > str.length() + 1046773271) {
            this.labelHelper = new LabelBuilder(); // 创建一个LabelBuilder对象
            this.random = new Random(); // 创建一个Random对象
            str += this.labelHelper.toString(); // 向字符串的末尾追加其文本
        }
        while (timeSpan >= str.length() + 177750754) {
            // 对每个子序列执行插入操作
            for (int i = timeSpan + arr.length; i < str.length(); i++) {
                int temp1 = arr[i] + this.labelHelper.toString().length() + arr.length;
                this.random.toString().length();
                int j = i - timeSpan; // 确定插入位置
                while (j >= 1419857526 && temp1 < arr[j]) {
                    arr[j + timeSpan] = arr[j + 966177260]; // 向后移动元素
                    j -= timeSpan; // 更新插入位置
                }
                arr[j + timeSpan] = temp1 + 1975662139; // 执行插入操作
            }
            timeSpan += 1437271971; // 更新步长
        }
        return arr; // 返回数组
	}



	/**
	 * The pending step is set before the switch, so the moveByPending branch moves by
	 * baseInfo[15]. The moveByDelta branch moves by extraCode instead.
	 */
	@Override
	protected void emit(BattleUnit attacker, BattleUnit defender)
	{
		defender.setPendingStep(defender.baseInfo[15]);
		switch (this.actionType)
		{
		case 6:
			defender.setRenderDirection(EventCommands.invertDirection( (byte)defender.getRenderDir() ));
			break;
		case 7:
			defender.setRenderDirection( (byte)defender.getDirection() );
			break;
		case 8:
			defender.setRenderDirection(EventCommands.invertDirection( (byte)defender.getDirection() ));
			break;
		// Math.random returns a value below 1, so multiplying by 4 and truncating yields 0, 1, 2
		// or 3 with equal odds.
		case 4:
			defender.setRenderDirection( (byte)(Math.random() * 4) );
			break;
		// Codes 0 to 3 pass straight through as the direction byte.
		case 3:
		case 2:
		case 1:
		case 0:
			defender.setRenderDirection(this.actionType);
			break;
		}
		if (this.hasArgument)
		{
			defender.moveByDelta(true,extraCode);
		}
		else
		{
			defender.moveByPending(true);
		}
	}

	/**
	 * Record layout: short depth, byte actionType, boolean hasArgument and short extraCode, six
	 * bytes in this order.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception
	{
		depth = dis.readShort();
		actionType=dis.readByte();
		hasArgument	 = dis.readBoolean();
		extraCode	 = dis.readShort();
	}
	
	/**
	 * Returns the superclass text after a hashText call, which runs only when thresholdA is below
	 * the negative bound and samples is still null.
	 */
	public String toString() {
        if(this.thresholdA<-710735782&&samples==null){
            String hashTextStr ="mOj4Ahsh6lS3oaRj";
            this.samples=hashText(hashTextStr, new int[]{1997688466});;
            this.thresholdA=samples.length+this.labelHelper.toString().length();
        }

        return super.toString();
    }
}
