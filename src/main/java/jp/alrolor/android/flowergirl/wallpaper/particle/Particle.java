package jp.alrolor.android.flowergirl.wallpaper.particle;

/**
 * 粒子１つ
 * @file Particle.java
 */
class Particle {
	final ParticleEffect owner;
	public boolean alive;		 ///< 生存フラグ
	public int lifeTime;         ///< 生存時間
	public int age;              ///< 経過時間
	public float x;          ///< 現在のＸ座標
	public float y;          ///< 現在のＹ座標
	public float velocityX;       ///< Ｘ方向の速度
	public float velocityY;       ///< Ｙ方向の速度
	public float accelX;       ///< Ｘ方向の加速度
	public float accelY;       ///< Ｙ方向の加速度
	public float rotation;        ///< 回転角度（度）
	public float rotationSpeed;        ///< １フレームあたりの回転量（度）
	public float scale;          ///< 点のスケール
	public float alpha;          ///< 不透明度
	public int[] buffers;
	/**
	 * コンストラクタ
	 * @param owner 所属するエフェクト
	 * @param lifeTime 生存時間
	 */
	public Particle (ParticleEffect owner, int lifeTime) {
		this.owner = owner;
		this.lifeTime = lifeTime;
		this.age = 0;
	}

	/**
	 * 粒子を動かす
	 */
	public void update() {
		// 動かす
		this.velocityX = this.velocityX - this.accelX;
		this.velocityY = this.velocityY - this.accelY;
		this.x += this.velocityX;
		this.y += this.velocityY;
		// 回転
		this.rotation += this.rotationSpeed;

		// 生存時間増
		++this.age;
		// The particle dies after lifeTime + 1 updates. age is reset so the slot starts fresh when
		// it is reused.
		if (this.age > this.lifeTime) {
			this.alive = false;
			this.age = 0;
		}
		// 前半は急に明るくなり、後半は1から0へ徐々に消えゆく
		float alphaUnit = (float) this.age / this.lifeTime;
		if (alphaUnit <= 0.5f) {
			this.alpha = alphaUnit * 6f;
		} else {
			this.alpha = 1 - ((alphaUnit - 0.5f) * 2f);
		}
	}
}
