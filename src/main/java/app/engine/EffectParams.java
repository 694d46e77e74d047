package app.engine;

/**
 * 伤害结算的附加参数（BattleUnit.tryAttackOn / applyDamageAndResult 传递；调用方目前只传 null）
 */
public class EffectParams {
}
